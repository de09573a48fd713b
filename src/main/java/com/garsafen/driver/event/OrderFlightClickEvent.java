/*
 * Wraps a clicked View in a package-private field with no accessor.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OrderFlightClickEvent {
    View view;

    public OrderFlightClickEvent(View view) {
        this.view = view;
    }
}
