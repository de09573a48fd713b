package com.garsafen.driver.event;

import java.io.Serializable;

/**
 * Map tapped for a passenger's place; passed on to the map screens in the Intent.
 */
public class OnShareMapClickTwoEvent implements Serializable {
    private String gpsPot;
    private String address;
    private String locName;

    public OnShareMapClickTwoEvent(String gpsPot, String address, String locName) {
        this.gpsPot = gpsPot;
        this.address = address;
        this.locName = locName;
    }

    public String getGpsPot() {
        return gpsPot;
    }

    public String getAddress() {
        return address;
    }

    public String getLocName() {
        return locName;
    }
}
