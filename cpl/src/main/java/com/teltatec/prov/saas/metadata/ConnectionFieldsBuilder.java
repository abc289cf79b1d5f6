package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.ConnectionAttributes;

import java.util.List;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Builds the connection form from the connection attributes of a profile.
 */
public interface ConnectionFieldsBuilder {
	List<FieldDescriptor> build(ConnectionAttributes connectionAttributes);
}
