/*
 * Carries the six name parts of a user as plain bean properties, each null until its setter runs.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers;

/**
 * The "name" object of a user.
 */
public class PingOneForCustomersName {

    /**
     * given, family, middle and formatted are shorter than their ResourceFieldKey labels
     * (givenName, familyName, middleName, formattedName); only the two honorific properties share
     * their label's spelling, so code copying between the two cannot match them by name alone.
     */
    private String given;
    private String family;
    private String middle;
    private String honorificPrefix;
    private String honorificSuffix;
    private String formatted;

    public String getGiven() {
        return given;
    }

    public void setGiven(String given) {
        this.given = given;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getHonorificPrefix() {
        return honorificPrefix;
    }

    public void setHonorificPrefix(String honorificPrefix) {
        this.honorificPrefix = honorificPrefix;
    }

    public String getHonorificSuffix() {
        return honorificSuffix;
    }

    public void setHonorificSuffix(String honorificSuffix) {
        this.honorificSuffix = honorificSuffix;
    }

    public String getFormatted() {
        return formatted;
    }

    public void setFormatted(String formatted) {
        this.formatted = formatted;
    }
}
