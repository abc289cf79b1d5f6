package com.teltatec.saas.wrapper.pingoneforcustomers;

/**
 * The "password" object of a user: the password and whether it must be changed at the next sign-on.
 */
public class PingOneForCustomersPassword {

    private String value;
    private boolean forceChange;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getForceChange() {
        return forceChange;
    }

    public void setForceChange(boolean forceChange) {
        this.forceChange = forceChange;
    }
}
