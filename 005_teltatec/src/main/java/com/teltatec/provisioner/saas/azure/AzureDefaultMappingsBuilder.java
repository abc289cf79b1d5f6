/*
 * Adjusts the parent's default attribute mappings by dropping four saas-prefixed entries and
 * adding three entries under the Active Directory prefix.
 */
package com.teltatec.provisioner.saas.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.metadata.Attributes;
import com.teltatec.prov.saas.azure.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.azure.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class AzureDefaultMappingsBuilder extends GenericDefaultMappingsBuilder
	implements DefaultMappingsBuilder {

	private static final String SAAS_PREFIX = "saas.";
	private static final String AD_PREFIX = "directory.activedirectory.";
	private static final String AD_DISTINGUISED_NAME = "distinguishedName";
	
	public AzureDefaultMappingsBuilder(Logger log) {
		super(log);
	}

	@Override
	public Properties build(Attributes attributes) {
		Properties properties =  super.build(attributes);
		// Keys are the prefix joined to the label, for example "saas." + label; removing a key
		// that is absent does nothing.
		properties.remove(SAAS_PREFIX + ResourceFieldKey.ACCOUNT_ENABLED.getLabel());
		properties.remove(SAAS_PREFIX + ResourceFieldKey.MEMBER_OF.getLabel());
		properties.remove(SAAS_PREFIX + ResourceFieldKey.PASSWORD_PROFILE.getLabel());
		// This entry and the next map a key to its own label, while the distinguished-name entry
		// maps to the literal "distinguishedName".
		properties.put(AD_PREFIX + ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel(), ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
		properties.put(AD_PREFIX + ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getLabel(), ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getLabel());
		properties.put(AD_PREFIX + ResourceFieldKey.DISTINGUISHED_NAME.getLabel(), AD_DISTINGUISED_NAME);
		properties.remove(SAAS_PREFIX + ResourceFieldKey.PASSWORD_RESET_ON_NEXT_LOGIN.getLabel());
		return properties;
	}
}
