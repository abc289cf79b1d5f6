/*
 * Adjusts the connection settings form produced by the CPLv3 base builder for Salesforce. build
 * takes the base descriptor list and strips a set of known fields. It then appends the domain
 * field, followed by a fixed block made of a communities checkbox, a section label, provisioning
 * checkboxes and a permission-set dropdown, in a set order. The private helpers create each
 * appended descriptor from a ConnectionFieldKey's key and display text.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.salesforce.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

public class SalesforceConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {
	private static final String PROVISIONING_OPTIONS = "Provisioning Options";

	/**
	 * Option texts for the permission-set dropdown; no default is chosen for it here.
	 */
	private static final String[] PERMISSION_SET_MANAGEMENT_VALUES = { "Merge with permission sets in Salesforce",
			"Overwrite permission sets in Salesforce" };

	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
		List<FieldDescriptor> descriptors = super.build(connectionAttributes);
		// Matches are gathered here and removed after the loop, because changing a list while a
		// for-each loop walks it can throw ConcurrentModificationException in standard
		// collections.
		List<FieldDescriptor> toClear = new ArrayList<FieldDescriptor>();
		FieldDescriptor salesforceDomainField = null;
		for (FieldDescriptor field : descriptors) {
			// The first six keys match case-sensitively, the remaining five ignore case.
			if (field.getName().equals(ConnectionFieldKey.FREEZE_USER_FLAG.getKey())) {
				toClear.add(field);
			} else if (field.getName().equals(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())) {
				toClear.add(field);
			} else if (field.getName().equals(ConnectionFieldKey.CREATE_NEW_USERS.getKey())) {
				toClear.add(field);
			} else if (field.getName().equals(ConnectionFieldKey.PROVISION_DISABLED_USERS.getKey())) {
				toClear.add(field);
			} else if (field.getName().equals(ConnectionFieldKey.DISABLE_USERS.getKey())) {
				toClear.add(field);
			} else if (field.getName().equals(ConnectionFieldKey.PERMISSION_SET_MANAGEMENT.getKey())) {
				toClear.add(field);
			} else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.ENABLE_COMMUNITIES.getKey())) {
				toClear.add(field);
			} else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.ACCOUNT_ID.getKey())) {
				toClear.add(field);
			} else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.PROFILE_ID.getKey())) {
				toClear.add(field);
			} else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.SUBDOMAIN.getKey())) {
				toClear.add(field);
			} else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey())) {
				toClear.add(field);
				// The domain descriptor is remembered so it can be re-added at the end; account
				// id, profile id and subdomain are removed and never re-added.
				salesforceDomainField = field;
			}
		}
		descriptors.removeAll(toClear);

		// Re-added and new descriptors land after all remaining base fields, so this block always
		// closes the form in the order written below.
		descriptors.add(salesforceDomainField);

		// Fresh descriptors replace the removed ones with fixed defaults: communities and freeze
		// off; create, update, disable and provision-disabled on.
		descriptors.add(addCheckbox(ConnectionFieldKey.ENABLE_COMMUNITIES, Boolean.FALSE));

		descriptors.add(addLabel(PROVISIONING_OPTIONS, PROVISIONING_OPTIONS));
		descriptors.add(addCheckbox(ConnectionFieldKey.CREATE_NEW_USERS, Boolean.TRUE));
		descriptors.add(addCheckbox(ConnectionFieldKey.UPDATE_NEW_USERS, Boolean.TRUE));
		descriptors.add(addCheckbox(ConnectionFieldKey.DISABLE_USERS, Boolean.TRUE));
		descriptors.add(addCheckbox(ConnectionFieldKey.FREEZE_USER_FLAG, Boolean.FALSE));
		descriptors.add(addCheckbox(ConnectionFieldKey.PROVISION_DISABLED_USERS, Boolean.TRUE));
		descriptors.add(addDropdown(ConnectionFieldKey.PERMISSION_SET_MANAGEMENT, PERMISSION_SET_MANAGEMENT_VALUES));
		return descriptors;
	}

	private FieldDescriptor addCheckbox(ConnectionFieldKey fieldKey, Boolean defaultValue) {
		FieldDescriptor field = new CheckBoxFieldDescriptor(fieldKey.getKey(), fieldKey.getDisplay());
		// Stores the flag as the text "true" or "false" via Boolean.toString.
		field.setDefaultValue(defaultValue.toString());
		return field;
	}

	private FieldDescriptor addDropdown(ConnectionFieldKey fieldKey, String[] options) {
		FieldDescriptor field = new SelectFieldDescriptor(fieldKey.getKey(), fieldKey.getDisplay(), options);
		return field;
	}

	private FieldDescriptor addLabel(String key, String desc) {
		FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
		return field;
	}

	/**
	 * Adds no behavior to FieldDescriptor; addLabel uses it for the section heading, passing the
	 * same text as name and description. As a non-static inner class, it can only be instantiated
	 * through an enclosing builder instance.
	 */
	public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor {
		private static final long serialVersionUID = 6029695094471889487L;

		public ProvisioningTargetLabelFieldDescriptor(String name, String description) {
			super(name, description);
		}
	}
}
