/*
 * Carries the five address parts of a user as plain bean properties, each null until its setter
 * runs. The property names are exactly the labels of ResourceFieldKey's STREET_ADDRESS, CITY,
 * STATE_REGION, ZIP_CODE and COUNTRY, so a region value, for example, sits under "region" in both
 * places.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers;

/**
 * The "address" object of a user.
 */
public class PingOneForCustomersAddress {

    private String streetAddress;
    private String locality;
    private String region;
    private String postalCode;
    private String countryCode;

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
