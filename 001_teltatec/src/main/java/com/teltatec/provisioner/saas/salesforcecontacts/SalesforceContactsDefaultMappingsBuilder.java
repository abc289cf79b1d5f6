/*
 * Builds the default attribute mappings, as Properties, for Salesforce contacts. build passes the
 * attributes to the inherited GenericDefaultMappingsBuilder and returns its Properties unchanged.
 * The constructor's logger is handed to that superclass. This class adds no mapping entries of its
 * own.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.prov.saas.salesforce_contacts.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.salesforce_contacts.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class SalesforceContactsDefaultMappingsBuilder extends GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {
		
	private final static String SAAS_PREFIX = "saas.";
	private final static String AD_PREFIX = "directory.activedirectory.";

	public SalesforceContactsDefaultMappingsBuilder(Logger logger) {
		super(logger);
	}

	@Override
	public Properties build(Attributes attributes) {
		Properties properties = super.build(attributes);
		return properties;
	}
}
