/*
 * WS-Federation connection template that asks for no form fields and takes its connection entirely
 * from AADWSFedConnectionBaseBuilder.
 */
package com.teltatec.connection.template.azure;

import com.teltatec.integrations.provisioner.azure.ProvisionerInformationKey;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.util.List;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.domain.ConnectionBase;

public class AADTemplateWSFed implements ConnectionTemplate {

	private static final long					serialVersionUID		= 8670626316891444514L;
	/**
	 * The builder never reads the field list it is handed, so the absent field descriptors do not
	 * affect the result.
	 */
	private IAADConnectionBaseBuilder			connectionBaseBuilder	= new AADWSFedConnectionBaseBuilder();
	public static final String					DESCRIPTION				= ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();
	/**
	 * Same key as AADTemplateSAML2, so both templates expose the same ID and description.
	 */
	public static final String					ID						= ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();

	public ConnectionBase getConnection(SimpleFieldList simpleFieldList) {
		ConnectionBase connectionBase = this.connectionBaseBuilder.build(simpleFieldList);
		return connectionBase;
	}

	public List<FieldDescriptor> getFieldDescriptors() {
		return null;
	}

	public String getId() {
		return ID;
	}

	public String getDescription() {
		return DESCRIPTION;
	}

	public String getNote() {
		return null;
	}

	public List<String> checkPrerequisites() {
		return null;
	}

}
