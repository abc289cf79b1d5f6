package com.teltatec.saas.wrapper.salesforcecontacts;

/**
 *  This enum contains the keys that wrap the page object.
 */
public enum PageFieldsKey {
	/**
	 * JSON key holding the URL of the next page of results.
	 */
	NEXT_RECORDS_URL("nextRecordsUrl");

    private final String key;

    PageFieldsKey(String key) { this.key = key; }

    public String getKey() { return key; }
}
