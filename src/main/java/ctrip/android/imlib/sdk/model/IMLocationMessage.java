/*
 * Carries a shared location: a point given as lng and lat, its address text and optional place
 * details, with plain getters and setters and no checks on any value.
 */
package ctrip.android.imlib.sdk.model;

public class IMLocationMessage extends IMMessageContent {

    /**
     * Both coordinates default to 0.0, so a message built with the no-argument constructor points
     * at 0,0 until they are set.
     */
    private double lng;
    private double lat;
    private String address;
    private String country;
    private String city;
    /**
     * poiname, title, ext and thumburl are only ever set through their setters; obtain leaves them
     * null.
     */
    private String poiname;
    private String title;
    private String ext;
    private String thumburl;

    /**
     * Fills the point, address and country only; city also stays null here, so callers that need
     * it must call setCity afterwards.
     */
    public static IMLocationMessage obtain(double lng, double lat, String address, String country) {
        IMLocationMessage m = new IMLocationMessage();
        m.lng = lng;
        m.lat = lat;
        m.address = address;
        m.country = country;
        return m;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }
}
