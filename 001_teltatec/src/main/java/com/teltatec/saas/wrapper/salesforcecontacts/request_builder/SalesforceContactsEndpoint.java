/*
 * Lists the Salesforce REST paths, one per operation, for Contact and Lead records plus limits,
 * accounts and token refresh. The request builder appends these paths to the versioned data path.
 * A %s marks where it substitutes a record id or an encoded email through String.format.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.request_builder;

public enum SalesforceContactsEndpoint implements RestEndpoint {

    /**
     * Salesforce REST API endpoints, relative to the versioned data path.
     */
    CHECK_CONNECTION("/limits"),
    GET_ACCOUNTS("/query/?q=SELECT+id,name+FROM+Account"),
    CREATE_CONTACT("/sobjects/Contact"),
    DELETE_CONTACT("/sobjects/Contact/%s"),
    GET_CONTACT("/sobjects/Contact/%s"),
    GET_CONTACT_BY_FILTER("/sobjects/Contact/email/%s"),
    /**
     * The email lands inside a single-quoted query literal, so callers escape quotes and
     * backslashes before substitution.
     */
    GET_CONTACT_BY_QUERY("/query/?q=SELECT+id+FROM+Contact+WHERE+email+=+'%s'"),
    GET_CONTACT_METADATA("/sobjects/Contact/describe"),
    UPDATE_CONTACT("/sobjects/Contact/%s"),
    CREATE_LEAD("/sobjects/Lead"),
    DELETE_LEAD("/sobjects/Lead/%s"),
    GET_LEAD("/sobjects/Lead/%s"),
    GET_LEAD_BY_FILTER("/sobjects/Lead/email/%s"),
    GET_LEAD_BY_QUERY("/query/?q=SELECT+id+FROM+Lead+WHERE+email+=+'%s'"),
    GET_LEAD_METADATA("/sobjects/Lead/describe"),
    UPDATE_LEAD("/sobjects/Lead/%s"),
    OAUTH_REFRESH("/oauth2/token");

    private final String endpoint;

    SalesforceContactsEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

}
