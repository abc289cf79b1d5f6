/*
 * Produces default attribute mappings by giving the logger to GenericDefaultMappingsBuilder and
 * delegating build to it, returning its Properties without changes.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.prov.saas.scimprovisioner.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.scimprovisioner.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ScimProvisionerDefaultMappingsBuilder extends GenericDefaultMappingsBuilder
		implements DefaultMappingsBuilder {

	private static final String SAAS_PREFIX = "saas.";
	private static final String AD_PREFIX = "directory.activedirectory.";

	public ScimProvisionerDefaultMappingsBuilder(Logger log) {
		super(log);
	}

	/**
	 * Adds no entries of its own, so the mappings depend only on how the base builder handles the
	 * given attributes.
	 */
	@Override
	public Properties build(Attributes attributes) {
		// call the baseclass generic builder to do all the generic stuff
		Properties properties = super.build(attributes);
		return properties;
	}

}
