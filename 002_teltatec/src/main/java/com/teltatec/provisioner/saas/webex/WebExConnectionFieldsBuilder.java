/*
 * Builds the WebEx connection form: five text fields for credentials and site details, then three
 * checkboxes for the create, update and disable flags, in that fixed order. The
 * connectionAttributes argument is not read.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.integrations.provisioner.webex.ConnectionFieldKey;
import com.teltatec.io.cpl.webex.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.webex.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;

public class WebExConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {
	@Override
	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(buildDescriptor(ConnectionFieldKey.WEBEX_ID));
		descriptors.add(buildDescriptor(ConnectionFieldKey.PASSWORD));
		descriptors.add(buildDescriptor(ConnectionFieldKey.SITE_NAME));
		descriptors.add(buildDescriptor(ConnectionFieldKey.SITE_ID));
		descriptors.add(buildDescriptor(ConnectionFieldKey.PARTNER_ID));

		descriptors.add(addCheckbox(ConnectionFieldKey.CREATE_NEW_USERS));
		descriptors.add(addCheckbox(ConnectionFieldKey.UPDATE_NEW_USERS));
		descriptors.add(addCheckbox(ConnectionFieldKey.DISABLE_USERS));
		return descriptors;
	}

	/**
	 * Checkboxes default to "true", the value ProvisionerSDKPlugin compares against, so a new
	 * connection allows creating, updating and disabling users.
	 */
	private FieldDescriptor addCheckbox(ConnectionFieldKey fieldKey) {
		FieldDescriptor field = new CheckBoxFieldDescriptor(fieldKey.getKey(), fieldKey.getDesc());
		field.setDefaultValue(Boolean.TRUE.toString());
		return field;
	}

	/**
	 * Sensitive keys become encrypted text fields, and required keys get a RequiredFieldValidator;
	 * encryptFlag always ends equal to isSensitive().
	 */
	private FieldDescriptor buildDescriptor(ConnectionFieldKey attribute) {
		FieldDescriptor fieldDescriptor = null;
		final String desc = attribute.getDesc();
		final String key = attribute.getKey();
		boolean encryptFlag = false;
		if (attribute.isSensitive()) {
			encryptFlag = attribute.isSensitive();
		}
		final boolean doEncrypt = encryptFlag;
		fieldDescriptor = new TextFieldDescriptor(key, desc, doEncrypt);
		if (attribute.isRequired()) {
			fieldDescriptor.addValidator(new RequiredFieldValidator());
		}
		return fieldDescriptor;
	}
}
