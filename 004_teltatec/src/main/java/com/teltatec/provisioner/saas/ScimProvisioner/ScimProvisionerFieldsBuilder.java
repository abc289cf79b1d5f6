/*
 * Turns user and group attribute metadata into a single sorted list of plugin field descriptors.
 * build converts each attribute through make, skipping the user ACTIVE key and any group key
 * already taken from the users, then sorts with ScimProvisionerFieldComparator. make maps the
 * attribute's nullable flags, default, picklist and value count onto a SaasPluginFieldInfo. It
 * also tags derived attributes with CUSTOM_NOTE, which the comparator reads to place them after
 * the others.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.BaseAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.BooleanAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.StringAttribute;
import com.teltatec.prov.saas.scimprovisioner.metadata.ProvisionerFieldsBuilder;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScimProvisionerFieldsBuilder implements ProvisionerFieldsBuilder {

	/**
	 * Shared marker text that the comparator checks only in a field's first note.
	 */
	protected static final String CUSTOM_NOTE = "Custom attribute";
    private final Comparator<FieldInfo> comparator = new ScimProvisionerFieldComparator();
	
	@Override
	public List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes) {
		// combine both attribute lists into one, except for "active"
        List<SaasPluginFieldInfo> listToReturn = new ArrayList<>();
        // track the users attribute to prevent duplication.
        ArrayList<String> addedKeys = new ArrayList<>();
        // build the user attributes and add to the list
		for (String attrKey : userAttributes.keySet()) {
			// skip ACTIVE
			if (!ReferenceAttribute.ACTIVE.getKey().equals(attrKey)) {
				BaseAttribute ba = userAttributes.get(attrKey);
                // Add to the returned list.
                listToReturn.add(make(ba));
                // keep track of it to avoid duplicates..
                addedKeys.add(attrKey);
            }
        }

    //  Add all the group attributes, except ones that may have already been (re)added via the user attributes. 
        for(String attrKey : groupAttributes.keySet()) {
        	BaseAttribute ba = groupAttributes.get(attrKey);
            // addedKeys holds only the user keys that were converted; ACTIVE was skipped and never
            // recorded, so a group attribute with that key is still added. Each check scans the
            // list.
            if (!addedKeys.contains(attrKey)) {
                listToReturn.add(make(ba));
            }
        }
		
        //Sort the attributes by required and type
		Collections.sort(listToReturn, comparator);

		return listToReturn;
	}
	
	private SaasPluginFieldInfo make(BaseAttribute attribute){
        String code = attribute.getKey();
        String label = attribute.getDisplayName();
        boolean requiredOnCreate = false; 
        boolean requiredOnUpdate = false; 
        // Each Boolean flag may be null, and null counts as false; required is true when either
        // create or update requires it, for example requiredOnCreate true with requiredOnUpdate
        // null gives required true.
        if (attribute.isRequiredOnCreate() != null){
        	requiredOnCreate = attribute.isRequiredOnCreate();
        }
        if (attribute.isRequiredOnUpdate() != null){
        	requiredOnUpdate = attribute.isRequiredOnUpdate();
        }
        boolean required = requiredOnCreate || requiredOnUpdate;
        boolean uniqueFlag = false;
        if (attribute.isUnique() != null){
        	uniqueFlag = attribute.isUnique();
        }
        boolean unique = uniqueFlag;
        String defaultValue = null;
        ArrayList<FieldInfo.Option> options = null;
        // Only string and boolean attributes supply a default, and only string ones a picklist;
        // other types keep defaultValue and options null. An empty picklist also leaves options
        // null, and each entry becomes an option built from the same string twice.
        if (attribute instanceof StringAttribute) {
        	StringAttribute strAttribute = (StringAttribute)attribute;
        	if (strAttribute.getDefaultValue() != null){
        		defaultValue = strAttribute.getDefaultValue();
        	}
        	if(strAttribute.getPicklistValues() != null && strAttribute.getPicklistValues().length > 0){
                options = new ArrayList<FieldInfo.Option>();
           	
        	for(String name:strAttribute.getPicklistValues()){
                FieldInfo.Option option = new FieldInfo.Option(name, name);
                options.add(option);
            }
            }
        } else if (attribute instanceof BooleanAttribute) {
        	BooleanAttribute boolAttribute = (BooleanAttribute)attribute;
        	if (boolAttribute.getDefaultValue() != null){
        		// A Boolean default is stored as its string form, "true" or "false".
        		defaultValue = boolAttribute.getDefaultValue().toString();
        	}
        }
        
        SaasPluginFieldInfo newField = null;
        newField = new SaasPluginFieldInfo(code,label,required,unique);
        newField.setDefault(defaultValue);

        // Multi-value is set only when a maximum is given: 1 gives false and 3 gives true, while
        // null leaves the field's own setting untouched.
        if (attribute.getMaxNumberOfValues() != null){
        	newField.setMultiValue((attribute.getMaxNumberOfValues()) > 1);
        }
        if (options != null){
        	newField.setOptions(options);
        }
        //set a flag to indicate that this is a derived field
        if (Boolean.TRUE.equals(attribute.isDerived())){
			// Only Boolean.TRUE counts as derived, so null and false leave the field untagged and
			// the comparator sorts it among the non-custom fields.
			newField.addNote (CUSTOM_NOTE);        	
        }
        return newField;
	}
}
