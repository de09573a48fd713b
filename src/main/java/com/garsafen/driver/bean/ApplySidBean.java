/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.garsafen.driver.bean;

public class ApplySidBean {
}
