/*
 * Pairs a clicked View with a customer name as a mutable event object.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OrderCallClickEvent {
    /**
     * Package-private, so classes in this package can read or set it directly as well as through
     * the accessors.
     */
    View view;
    private String customerName;

    public OrderCallClickEvent(View view, String customerName) {
        this.view = view;
        this.customerName = customerName;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
