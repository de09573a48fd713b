/*
 * Serializable holder for a location: coordinates, address, place name, country, city and
 * thumbnail URL.
 */
package ctrip.android.imkit.viewmodel;

import java.io.Serializable;

public class IMLocationParams implements Serializable{
    public double lat;
    public double lng;
    public String address;
    public String poiname;
    public String country;
    public String city;
    public String thumburl;
}
