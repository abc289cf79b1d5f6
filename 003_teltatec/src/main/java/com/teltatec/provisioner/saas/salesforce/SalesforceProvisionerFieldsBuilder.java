/*
 * Turns Salesforce user and group attribute metadata into plugin field descriptions. build walks
 * both attribute maps, converts each attribute with make, and sorts the result with
 * ProvisionerFieldComparator. make derives required, unique, default value, multi-value and
 * picklist options from the attribute's type and its nullable flags.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.prov.saas.salesforce.metadata.ProvisionerFieldComparator;
import com.teltatec.prov.saas.salesforce.metadata.ProvisionerFieldsBuilder;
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

public class SalesforceProvisionerFieldsBuilder implements ProvisionerFieldsBuilder {

    private final Comparator<FieldInfo> comparator = new ProvisionerFieldComparator();
    
    @Override
    public List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes) {
        List<SaasPluginFieldInfo> listToReturn = new ArrayList<SaasPluginFieldInfo>();
        // Holds keys taken from the user map, so a group attribute with the same key is skipped
        // and the user field wins. The active key is never recorded here, so a group attribute
        // with that key would still be added.
        ArrayList<String> addedKeys = new ArrayList<String>();

        // skip "active" field
        for (Map.Entry<String, BaseAttribute> entry : userAttributes.entrySet()) {
            if (!Objects.equals(entry.getKey(), ReferenceAttribute.ACTIVE.getKey())) {
                listToReturn.add(make(entry.getValue()));
                addedKeys.add(entry.getKey());
            }
        }
        for (Map.Entry<String, BaseAttribute> entry : groupAttributes.entrySet()) {
            if (!addedKeys.contains(entry.getKey())) {
                listToReturn.add(make(entry.getValue()));
            }
        }
        // Collections.sort is stable, so fields the comparator treats as equal keep their
        // user-before-group insertion order.
        Collections.sort(listToReturn, comparator);
        return listToReturn;
    }

    private SaasPluginFieldInfo make(BaseAttribute attribute) {
        String code = attribute.getKey();
        String label = attribute.getDisplayName();
        
        // Null flags count as false, and a field is required if required on either create or
        // update; for example, create null and update true gives required true.
        boolean requiredOnCreate = false;
        boolean requiredOnUpdate = false;
        if (attribute.isRequiredOnCreate() != null) {
            requiredOnCreate = attribute.isRequiredOnCreate();
        }
        if (attribute.isRequiredOnUpdate() != null) {
            requiredOnUpdate = attribute.isRequiredOnUpdate();
        }
        boolean required = requiredOnCreate || requiredOnUpdate;

        boolean uniqueFlag = false;
        if (attribute.isUnique() != null) {
            uniqueFlag = attribute.isUnique();
        }
        boolean unique = uniqueFlag;
        
        String defaultValue = null;
        ArrayList<FieldInfo.Option> options = null;
        // Codes already added, used to drop later picklist entries that repeat a code.
        Collection<String> optionCodes = new HashSet<String>();

        if (attribute instanceof StringAttribute) {
            StringAttribute strAttribute = (StringAttribute) attribute;
            if (strAttribute.getDefaultValue() != null) {
                defaultValue = strAttribute.getDefaultValue();
            }

            if (strAttribute.getPicklistValues() != null && strAttribute.getPicklistValues().length > 0) {
                options = new ArrayList<FieldInfo.Option>();
                boolean tokenize = false;
                // Only picklists for these four keys are split into code and label; any other key
                // keeps each entry whole, even if it contains a bar.
                if (strAttribute.getKey().equals(ResourceFieldKey.USER_ROLE_ID.getLabel())
                        || strAttribute.getKey().equals(ResourceFieldKey.PERMISSION_SETS.getLabel())
                        || strAttribute.getKey().equals(ResourceFieldKey.PROFILE_ID.getLabel())
                        || strAttribute.getKey().equals(ResourceFieldKey.ACCOUNT_ID.getLabel())) {
                    tokenize = true;
                }
                for (String name : strAttribute.getPicklistValues()) {
                    FieldInfo.Option option = null;

                    // picklist entries of the form "id|label"
                    if (tokenize && name.contains("|")) {
                        // Splits at the first bar only, so "a|b|c" gives code "a" and label "b|c".
                        // An entry with no bar takes the else branch and uses its whole text for
                        // both code and label.
                        int idx = name.indexOf('|');
                        String id = name.substring(0, idx);
                        String optionLabel = name.substring(idx + 1);
                        option = new FieldInfo.Option(id, optionLabel);
                    } else {
                        option = new FieldInfo.Option(name, name);
                    }
                    String optionCode = option.getCode();
                    // The first entry for a code wins: with "1|Admin" followed by "1|Other", only
                    // the Admin option is kept.
                    if (!optionCodes.contains(optionCode)) {
                        options.add(option);
                        optionCodes.add(option.getCode());
                    }
                }
            }

        } else if (attribute instanceof BooleanAttribute) {
            BooleanAttribute boolAttribute = (BooleanAttribute) attribute;
            if (boolAttribute.getDefaultValue() != null) {
                // Boolean defaults become the text "true" or "false".
                defaultValue = boolAttribute.getDefaultValue().toString();
            }
        }

        SaasPluginFieldInfo newField = null;
        newField = new SaasPluginFieldInfo(code, label, required, unique);
        newField.setDefault(defaultValue);
        // Multi-value is set only when the maximum exceeds one; a null maximum leaves the field's
        // multi-value setting untouched.
        if (attribute.getMaxNumberOfValues() != null) {
            newField.setMultiValue(attribute.getMaxNumberOfValues().intValue() > 1);
        }
        // Options stay null and are not set for non-string attributes or for empty or missing
        // picklists.
        if (options != null) {
            newField.setOptions(options);
        }
        
        return newField;
    }
}
