/*
 * Type names for contact attribute metadata; reordering the constants changes their ordinal()
 * values.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

public enum SalesforceContactsAttributeType {
	ID, CURRENCY, DATE, LOCATION, PERCENT, MULTIPICKLIST, ENCRYPTEDSTRING, STRING, TEXTAREA, DOUBLE, PICKLIST, ADDRESS, EMAIL, BOOLEAN, PHONE, REFERENCE, DATETIME, URL, INT
}
