/*
 * Derives default mapping properties from CPL attributes by looking up their reference attributes
 * in a fixed table of directory attribute names. build walks the attributes once,
 * directoryAttributes picks the table row, and put writes and logs each entry. The static table is
 * filled once at class load by map and is only read afterward.
 */
package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BaseAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Maps each attribute by the first reference attribute it carries that has a known directory
 * attribute. Every attribute gets a "saas." entry, which is its own key when no directory attribute
 * is known; a "directory.activedirectory." entry is added only where Active Directory has one.
 */
public class GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {
	private static final String SAAS_PREFIX = "saas.";
	private static final String AD_PREFIX = "directory.activedirectory.";

	/**
	 * Reference attribute key -> { generic directory attribute, Active Directory attribute }.
	 */
	private static final Map<String, String[]> DIRECTORY_ATTRIBUTES = new HashMap<String, String[]>();
	static {
		// Each row holds the generic name at index 0 and the Active Directory name at index 1,
		// which is how build reads them.
		map("username", "uid", "sAMAccountName");
		map("workEmail", "mail", "mail");
		map("givenName", "givenName", "givenName");
		map("familyName", "sn", "sn");
		map("displayName", "displayName", "displayName");
		map("title", "title", "title");
		map("organization", "o", "company");
		map("department", "departmentNumber", "department");
		// With no generic name here, an attribute "div" that refers to division gets saas.div=div
		// but still directory.activedirectory.div=division.
		map("division", null, "division");
		map("workStreetAddress", "street", "streetAddress");
		map("workCity", "l", "l");
		map("workRegion", "st", "st");
		map("workPostalCode", "postalCode", "postalCode");
		map("workCountry", "c", "c");
		map("otherCountry", "co", "co");
		map("workPhone", "telephoneNumber", "telephoneNumber");
		map("mobilePhone", "mobile", "mobile");
		map("faxPhone", "facsimileTelephoneNumber", "facsimileTelephoneNumber");
		map("pagerPhone", "pager", "pager");
		map("language", "preferredLanguage", "preferredLanguage");
		map("externalId", "entryUUID", "objectGUID");
		map("userType", "employeeType", "employeeType");
		map("managerId", "manager", "manager");
	}

	private final Logger logger;

	public GenericDefaultMappingsBuilder(Logger logger) {
		this.logger = logger;
	}

	@Override
	public Properties build(Attributes attributes) {
		Properties properties = new Properties();
		// A null attributes argument throws a NullPointerException here.
		for (BaseAttribute attribute : attributes.values()) {
			String key = attribute.getKey();
			String[] directory = directoryAttributes(attribute);
			// Example: an attribute "mail1" that refers to workEmail gives saas.mail1=mail and
			// directory.activedirectory.mail1=mail; with no known reference it gives only
			// saas.mail1=mail1.
			String saasSource = directory != null && directory[0] != null ? directory[0] : key;
			put(properties, SAAS_PREFIX + key, saasSource);
			if (directory != null && directory[1] != null) {
				put(properties, AD_PREFIX + key, directory[1]);
			}
		}
		return properties;
	}

	/**
	 * A repeated property key overwrites the earlier entry, so when two attributes share a key the
	 * last one's mapping stays.
	 */
	private void put(Properties properties, String key, String value) {
		properties.put(key, value);
		logger.debug("Default mapping " + key + "=" + value);
	}

	private static String[] directoryAttributes(BaseAttribute attribute) {
		if (attribute.getReferenceAttributes() != null) {
			// References are checked in their declared order and the first one found in the table
			// wins; any later reference is ignored.
			for (String reference : attribute.getReferenceAttributes()) {
				if (DIRECTORY_ATTRIBUTES.containsKey(reference)) {
					return DIRECTORY_ATTRIBUTES.get(reference);
				}
			}
		}
		return null;
	}

	private static void map(String reference, String generic, String activeDirectory) {
		DIRECTORY_ATTRIBUTES.put(reference, new String[] { generic, activeDirectory });
	}
}
