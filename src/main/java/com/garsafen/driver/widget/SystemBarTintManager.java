package com.garsafen.driver.widget;

/**
 * Status bar tinting for devices before API 21. BaseActivity keeps a field of this type but sets
 * the bar colour itself with Window.setStatusBarColor, so nothing here is called.
 */
public class SystemBarTintManager {
}
