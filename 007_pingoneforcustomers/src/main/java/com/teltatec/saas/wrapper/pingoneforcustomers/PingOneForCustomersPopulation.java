package com.teltatec.saas.wrapper.pingoneforcustomers;

/**
 * The "population" object of a user: the id of the population the user belongs to.
 */
public class PingOneForCustomersPopulation {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
