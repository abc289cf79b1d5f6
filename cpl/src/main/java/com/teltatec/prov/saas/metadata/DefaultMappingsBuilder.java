package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.Attributes;

import java.util.Properties;

/**
 * Builds the default attribute mappings: "saas." plus an attribute key maps to the directory
 * attribute that fills it, and "directory.activedirectory." plus the key to the Active Directory
 * attribute.
 */
public interface DefaultMappingsBuilder {
	Properties build(Attributes attributes);
}
