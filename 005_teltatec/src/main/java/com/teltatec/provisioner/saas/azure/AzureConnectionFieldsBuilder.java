/*
 * Takes the connection fields built by the parent class and moves the five provisioning-option
 * fields to the end of the list, rebuilt under a label. They are added back as four checkboxes
 * that default to true, followed by one select field. The select's choices are copied from the
 * connection attribute whose key matches the deprovision action. The order in the returned list
 * is: inherited fields, then the label, then the checkboxes, then the select.
 */
package com.teltatec.provisioner.saas.azure;

import static com.teltatec.integrations.provisioner.azure.ConnectionFieldKey.CREATE_USERS_PROV_OPT;
import static com.teltatec.integrations.provisioner.azure.ConnectionFieldKey.DEPROVISION_USER_ACTION_PROV_OPT;
import static com.teltatec.integrations.provisioner.azure.ConnectionFieldKey.PROVISION_DISABLED_USERS_PROV_OPT;
import static com.teltatec.integrations.provisioner.azure.ConnectionFieldKey.REMOVE_USERS_PROV_OPT;
import static com.teltatec.integrations.provisioner.azure.ConnectionFieldKey.UPDATE_USERS_PROV_OPT;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.io.cpl.azure.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.azure.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.azure.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

public class AzureConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {

	private static final String PROVISIONING_OPTIONS = "Provisioning Options";

	@Override
	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
		List<FieldDescriptor> descriptors = super.build(connectionAttributes);
		// Matches are gathered here and removed after the loop, because removing from descriptors
		// inside the for-each would throw ConcurrentModificationException.
		List<FieldDescriptor> fieldsToRemove = new ArrayList<FieldDescriptor>();

		// The select falls back to this empty array when no attribute matches, so it gets no
		// choices rather than a null array.
		String[] suspendUsersPossibleValues = {};
		for(FieldDescriptor field: descriptors) {
			if (toRemove(field.getName())) {
				fieldsToRemove.add(field);
			}
		}
		
		// If several attributes share the deprovision key, the last one's values win.
		for(ConnectionAttribute attribute: connectionAttributes) {
			if(attribute.getKey().equals(DEPROVISION_USER_ACTION_PROV_OPT.getKey())) {
				 suspendUsersPossibleValues = attribute.getPossibleValues();
			}
		}
		
		descriptors.removeAll(fieldsToRemove);
		
		// Appended before the checkboxes so it comes ahead of them in list order; the same text
		// serves as both key and description.
		descriptors.add(addLabel(PROVISIONING_OPTIONS, PROVISIONING_OPTIONS));
		descriptors.add(addCheckbox(CREATE_USERS_PROV_OPT, Boolean.TRUE));
		descriptors.add(addCheckbox(UPDATE_USERS_PROV_OPT, Boolean.TRUE));
		descriptors.add(addCheckbox(REMOVE_USERS_PROV_OPT, Boolean.TRUE));
		descriptors.add(addCheckbox(PROVISION_DISABLED_USERS_PROV_OPT, Boolean.TRUE));
		
		descriptors.add(addSelectField(DEPROVISION_USER_ACTION_PROV_OPT.getKey(),
				DEPROVISION_USER_ACTION_PROV_OPT.getDesc(), suspendUsersPossibleValues));

		return descriptors;
	}
	
	private FieldDescriptor addCheckbox(ConnectionFieldKey fieldKey, Boolean defaultValue) {
		FieldDescriptor field = new CheckBoxFieldDescriptor(fieldKey.getKey(), fieldKey.getDesc());
		// Boolean.TRUE is stored as the string "true".
		field.setDefaultValue(defaultValue.toString());
		return field;
	}	


	/**
	 * Matches exactly the five keys that build() re-adds, so inherited copies of them are dropped
	 * and nothing is duplicated; a null name would throw NullPointerException.
	 */
	private boolean toRemove(String name) {
		return name.equals(CREATE_USERS_PROV_OPT.getKey()) || name.equals(UPDATE_USERS_PROV_OPT.getKey())
				|| name.equals(REMOVE_USERS_PROV_OPT.getKey()) ||  name.equals(DEPROVISION_USER_ACTION_PROV_OPT.getKey())
				|| name.equals(PROVISION_DISABLED_USERS_PROV_OPT.getKey());
	}
	

	private FieldDescriptor addLabel(String key, String desc) {
		FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
		return field;
	}


	private FieldDescriptor addSelectField(String key, String desc, String[] values) {
		FieldDescriptor field = new SelectFieldDescriptor(key, desc, values);
		return field;
	}



	
	
	/**
	 * An inner non-static class, so each instance needs an enclosing builder, which addLabel
	 * supplies implicitly; it adds no fields or behaviour, only a distinct type.
	 */
	public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor
	{
		private static final long serialVersionUID = 6029695094471889487L;
		
		public ProvisioningTargetLabelFieldDescriptor(String name, String description)
		{
			super(name,description);
		}
	}
}
