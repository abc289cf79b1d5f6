/*
 * A single-method factory for a MetadataService, so a lambda can supply one.
 */
package com.teltatec.prov.saas.metadata;

public interface MetadataServiceFactory {
	MetadataService make();
}
