package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;

/**
 * Builds the attribute fields the host maps, from the user and group attributes.
 */
public interface ProvisionerFieldsBuilder {
	List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes);
}
