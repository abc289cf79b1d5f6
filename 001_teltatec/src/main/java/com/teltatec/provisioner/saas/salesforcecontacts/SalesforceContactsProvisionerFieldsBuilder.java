/*
 * Turns Salesforce contacts attribute metadata into the sorted list of SaasPluginFieldInfo fields
 * for the provisioner. build goes through the user attributes first and skips the active reference
 * key. It then adds group attributes whose keys are not already taken, converts each one through
 * make and sorts the result. make works out the required, unique, default and multi-value
 * settings. For string attributes with picklists it also builds options with no repeated codes,
 * splitting id|name values for the account id and company keys.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.StringAttribute;
import com.teltatec.prov.saas.salesforce_contacts.metadata.ProvisionerFieldComparator;
import com.teltatec.prov.saas.salesforce_contacts.metadata.ProvisionerFieldsBuilder;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SalesforceContactsProvisionerFieldsBuilder implements ProvisionerFieldsBuilder {
	private final Comparator<FieldInfo> comparator = new ProvisionerFieldComparator();

	/**
	 * Constructs the list of provisioner fields via merging user and group
	 * attributes from metadata, sorting them and preventing duplication.
	 *
	 * @param userAttributes
	 *            user attributes
	 * @param groupAttributes
	 *            group attributes
	 * @return list of provisioner fields
	 */
	@Override
	public List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes) {
		List<SaasPluginFieldInfo> listToReturn = new ArrayList<SaasPluginFieldInfo>();
		
		// addedKeys records only the user keys that were added. A group attribute with the active
		// key is therefore still added, because that key was skipped and never recorded.
		ArrayList<String> addedKeys = new ArrayList<>();
		for (Map.Entry<String, BaseAttribute> entry : userAttributes.entrySet()) {
			// Exclude the active attribute
			if (!Objects.equals(entry.getKey(), ReferenceAttribute.ACTIVE.getKey())) {
				listToReturn.add(make(entry.getValue()));
				addedKeys.add(entry.getKey());
			}
		}

		// When a key is in both sets, the user attribute wins and the group one is dropped.
		for (Map.Entry<String, BaseAttribute> entry : groupAttributes.entrySet()) {
			if (!addedKeys.contains(entry.getKey())) {
				listToReturn.add(make(entry.getValue()));
			}
		}

		// The final order comes from ProvisionerFieldComparator, not from the order in which the
		// attribute maps were read.
		Collections.sort(listToReturn, comparator);

		return listToReturn;
	}

	/**
	 * Converts a metadata attribute into a provisioner field.
	 *
	 * @param attribute
	 *            metadata attribute
	 * @return SaasPluginFieldInfo
	 */
	private SaasPluginFieldInfo make(BaseAttribute attribute) {
		String code = attribute.getKey();
		String label = attribute.getDisplayName();
		boolean requiredOnCreate = false;
		boolean requiredOnUpdate = false;
		if (attribute.isRequiredOnCreate() != null) {
			requiredOnCreate = attribute.isRequiredOnCreate();
		}
		if (attribute.isRequiredOnUpdate() != null) {
			requiredOnUpdate = attribute.isRequiredOnUpdate();
		}
		// A null flag counts as false, so a field is required when either flag is true. For
		// example, create true and update null gives required true.
		boolean required = requiredOnCreate || requiredOnUpdate;

		boolean uniqueFlag = false;
		if (attribute.isUnique() != null) {
			uniqueFlag = attribute.isUnique();
		}
		boolean unique = uniqueFlag;

		String defaultValue = null;
		ArrayList<FieldInfo.Option> options = null;
		Collection<String> optionCodes = new HashSet<String>();

		if (attribute instanceof StringAttribute) {
			StringAttribute strAttribute = ((StringAttribute) attribute);
			if (strAttribute.getDefaultValue()!= null) {
				defaultValue = strAttribute.getDefaultValue();
			}

			// A null or empty picklist leaves options null, and then setOptions is never called
			// for the field.
			if (strAttribute.getPicklistValues() != null && strAttribute.getPicklistValues().length > 0) {
				options = new ArrayList<FieldInfo.Option>();
				
				boolean tokenize = false;
				// Only the account id and company keys split values on a pipe. Any other picklist
				// keeps each raw value as both code and label.
				if (strAttribute.getKey().equals(ResourceFieldKey.ACCOUNT_ID.getLabel())
						|| strAttribute.getKey().equals(ResourceFieldKey.COMPANY.getLabel())) {
					tokenize = true;
				}
				for (String name : strAttribute.getPicklistValues()) {
					FieldInfo.Option option = null;
					if (tokenize && name.contains("|")) {
						// value holds an id and a name separated by a pipe
						int idx = name.indexOf('|');
						String id = name.substring(0, idx);
						String optionLabel = name.substring(idx + 1);
						// For "42|North" the company option is ("North", "North"), while an
						// account id option is ("42", "North").
						if (strAttribute.getKey().equals(ResourceFieldKey.COMPANY.getLabel())) {
							// for company, the fieldinfo's code is set as company name instead of id
							option = new FieldInfo.Option(optionLabel, optionLabel);
						} else {
							option = new FieldInfo.Option(id, optionLabel);
						}
					} else {
						option = new FieldInfo.Option(name, name);
					}
					String optionCode = option.getCode();
					// The first option with a given code is kept. Two company values with
					// different ids but the same name therefore become one option.
					if (!optionCodes.contains(optionCode)) {
						//avoid duplicate field option
						options.add(option);
						optionCodes.add(option.getCode());
					}
				}
			}
		} else if (attribute instanceof BooleanAttribute) {
			BooleanAttribute boolAttribute = ((BooleanAttribute) attribute);

			if (boolAttribute.getDefaultValue() != null) {
				// Boolean's toString gives the default as the text "true" or "false".
				defaultValue = boolAttribute.getDefaultValue().toString();
			}
		}

		SaasPluginFieldInfo newField = null;
		newField = new SaasPluginFieldInfo(code, label, required, unique);

		// Attributes that are neither string nor boolean get a null default.
		newField.setDefault(defaultValue);

		if (attribute.getMaxNumberOfValues() != null) {
			// A maximum of 1 gives a single-valued field and 2 or more a multi-valued one. When
			// the maximum is null, setMultiValue is not called.
			newField.setMultiValue(attribute.getMaxNumberOfValues().intValue() > 1);
		}

		if (options != null) {
			newField.setOptions(options);
		}

		return newField;
	}

}
