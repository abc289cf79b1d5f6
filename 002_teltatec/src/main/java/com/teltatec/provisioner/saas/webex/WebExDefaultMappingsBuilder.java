/*
 * Starts from the generic default mappings and drops the ACTIVE attribute entry on both the SaaS
 * side and the Active Directory side, so no default mapping is offered for it.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.metadata.Attributes;
import com.teltatec.prov.saas.webex.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.webex.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class WebExDefaultMappingsBuilder extends GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {
	private static final String SAAS_PREFIX = "saas.";
	private static final String AD_PREFIX = "directory.activedirectory.";

	public WebExDefaultMappingsBuilder(Logger logger) {
		super(logger);
	}

	@Override
	public Properties build(Attributes attributes) {
		// Keys are prefix plus field label, such as "saas." followed by the ACTIVE label; removing
		// a missing key does nothing.
		Properties properties = super.build(attributes);
		properties.remove(SAAS_PREFIX + ResourceFieldKey.ACTIVE.getLabel());
		properties.remove(AD_PREFIX + ResourceFieldKey.ACTIVE.getLabel());
		return properties;
	}
}
