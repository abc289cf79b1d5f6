/*
 * Turns CPL user and group attribute metadata into the host's list of attribute fields. build
 * walks the user attributes first, so when a user and a group attribute share a key, the user
 * attribute's flags win. make converts one attribute into a field. The final sort reorders
 * everything, so insertion order only decides which duplicate is kept.
 */
package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BaseAttribute;
import com.teltatec.io.cpl.metadata.BooleanAttribute;
import com.teltatec.io.cpl.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.metadata.StringAttribute;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One field per user attribute except the activation attribute "active", then one per group
 * attribute whose key is not taken yet, sorted by ProvisionerFieldComparator. Derived attributes
 * carry the note "Custom attribute".
 */
public class CPLv3ProvisionerFieldsBuilder implements ProvisionerFieldsBuilder {
	/**
	 * ProvisionerFieldComparator looks for this exact text in a field's notes to tell custom
	 * fields apart, so changing it here also changes the sort order there.
	 */
	protected static final String CUSTOM_NOTE = "Custom attribute";

	@Override
	public List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes) {
		List<SaasPluginFieldInfo> fields = new ArrayList<SaasPluginFieldInfo>();
		// Holds every key already turned into a field; the group loop relies on add returning
		// false to skip keys already present. The activation key is never recorded, so a group
		// attribute with that key still gets a field.
		Set<String> addedKeys = new LinkedHashSet<String>();
		if (userAttributes != null) {
			for (BaseAttribute attribute : userAttributes.values()) {
				if (!ReferenceAttribute.ACTIVE.getKey().equals(attribute.getKey())) {
					fields.add(make(attribute));
					addedKeys.add(attribute.getKey());
				}
			}
		}
		if (groupAttributes != null) {
			for (BaseAttribute attribute : groupAttributes.values()) {
				if (addedKeys.add(attribute.getKey())) {
					fields.add(make(attribute));
				}
			}
		}
		Collections.sort(fields, new ProvisionerFieldComparator());
		return fields;
	}

	private SaasPluginFieldInfo make(BaseAttribute attribute) {
		// A null flag counts as false; the field is required when either flag is TRUE.
		boolean required = Boolean.TRUE.equals(attribute.isRequiredOnCreate())
				|| Boolean.TRUE.equals(attribute.isRequiredOnUpdate());
		SaasPluginFieldInfo field = new SaasPluginFieldInfo(attribute.getKey(), attribute.getDisplayName(), required,
				Boolean.TRUE.equals(attribute.isUnique()));
		// A string attribute's default is copied as is, even when null; a boolean default is
		// copied only when set, since toString on null would throw.
		if (attribute instanceof StringAttribute) {
			field.setDefault(((StringAttribute) attribute).getDefaultValue());
		} else if (attribute instanceof BooleanAttribute && ((BooleanAttribute) attribute).getDefaultValue() != null) {
			field.setDefault(((BooleanAttribute) attribute).getDefaultValue().toString());
		}
		String[] picklist = attribute.getPicklistValues();
		if (picklist != null && picklist.length > 0) {
			List<FieldInfo.Option> options = new ArrayList<FieldInfo.Option>();
			// The LinkedHashSet drops repeated picklist values and keeps first-seen order, so
			// {"a","b","a"} gives the options a and b, each using the same string for both parts.
			for (String value : new LinkedHashSet<String>(Arrays.asList(picklist))) {
				options.add(new FieldInfo.Option(value, value));
			}
			field.setOptions(options);
		}
		// With no maximum given, the field keeps its own multi-value setting; a maximum of 1 marks
		// it single-valued, and 2 or more multi-valued.
		if (attribute.getMaxNumberOfValues() != null) {
			field.setMultiValue(attribute.getMaxNumberOfValues() > 1);
		}
		if (Boolean.TRUE.equals(attribute.isDerived())) {
			field.addNote(CUSTOM_NOTE);
		}
		return field;
	}
}
