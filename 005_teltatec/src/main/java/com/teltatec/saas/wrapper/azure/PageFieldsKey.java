/*
 * Names the key under which the next-page link is stored in the paging fields.
 */
package com.teltatec.saas.wrapper.azure;

public enum PageFieldsKey
{
    NEXT_PAGE_LINK("nextPageLink");

    private final String key;

    PageFieldsKey(final String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }

}
