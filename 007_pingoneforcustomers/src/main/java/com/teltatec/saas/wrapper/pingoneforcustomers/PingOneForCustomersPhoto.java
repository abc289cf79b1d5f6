package com.teltatec.saas.wrapper.pingoneforcustomers;

/**
 * The "photo" object of a user: the URL of the profile image.
 */
public class PingOneForCustomersPhoto {

    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
