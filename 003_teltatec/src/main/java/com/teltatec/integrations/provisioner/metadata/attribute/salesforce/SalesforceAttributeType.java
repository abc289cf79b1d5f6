package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

/**
 * Field types of the Salesforce describe result, one constant per type name in upper case.
 */
public enum SalesforceAttributeType {
	ID, CURRENCY, DATE, LOCATION, PERCENT, MULTIPICKLIST, ENCRYPTEDSTRING, STRING, TEXTAREA, DOUBLE, PICKLIST, ADDRESS, EMAIL, BOOLEAN, PHONE, REFERENCE, DATETIME, URL, INT,
	COMBOBOX, BASE64, TIME, LONG, ANYTYPE, JSON, COMPLEXVALUE
}
