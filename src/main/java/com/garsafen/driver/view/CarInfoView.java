/*
 * Car information screen view that adds nothing to the shared base callbacks.
 */
package com.garsafen.driver.view;

public interface CarInfoView extends BaseView {

}
