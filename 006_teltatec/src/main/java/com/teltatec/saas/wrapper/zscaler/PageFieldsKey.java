package com.teltatec.saas.wrapper.zscaler;

/**
 * Keys of the SCIM paging values kept in PageFields.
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
