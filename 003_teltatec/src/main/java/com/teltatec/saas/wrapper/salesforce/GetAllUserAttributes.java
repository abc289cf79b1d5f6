package com.teltatec.saas.wrapper.salesforce;

/**
 * The "attributes" object of a record in a query of all users: its sobject type and URL.
 */
public class GetAllUserAttributes {

    private String type;

    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
