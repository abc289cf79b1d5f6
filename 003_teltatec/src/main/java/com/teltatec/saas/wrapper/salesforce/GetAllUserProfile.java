package com.teltatec.saas.wrapper.salesforce;

/**
 * Profile of a Salesforce user returned in a query of all users. Includes
 * all the basic profile information and additional attributes.
 */
public class GetAllUserProfile extends UserProfile {

    /**
     * Extra attributes from the all-users query; null unless set or deserialized.
     */
    private GetAllUserAttributes attributes;

    public GetAllUserAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(GetAllUserAttributes attributes) {
        this.attributes = attributes;
    }
}
