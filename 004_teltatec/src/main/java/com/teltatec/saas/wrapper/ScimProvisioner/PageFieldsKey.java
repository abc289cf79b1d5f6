package com.teltatec.saas.wrapper.ScimProvisioner;

/**
 * Keys of the paging state kept in PageFields: the SCIM startIndex of the next page and the page
 * size asked for.
 */
public enum PageFieldsKey {
    START_INDEX("startIndex"),
    ITEMS_PER_PAGE("itemsPerPage");

    private final String key;

    PageFieldsKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
