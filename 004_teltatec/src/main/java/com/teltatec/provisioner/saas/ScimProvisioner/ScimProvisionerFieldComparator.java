/*
 * Orders provisioning fields for display: required before optional, then non-custom before fields
 * whose first note is the custom marker set by ScimProvisionerFieldsBuilder, then unique before
 * non-unique, and finally by label ignoring case.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.provisioner.mapping.FieldInfo;

import java.util.Comparator;

public class ScimProvisionerFieldComparator implements Comparator<FieldInfo>  {

	protected static final int BEFORE = -1;
	protected static final int AFTER = 1;

	@Override
	public int compare(FieldInfo o1, FieldInfo o2) {
		//if one is required and the other is not
		if (o1.isRequired() && !o2.isRequired()) {
			return BEFORE;
		}
		if (!o1.isRequired() && o2.isRequired()) {
			return AFTER;
		}
		//extract the schema from notes.get(0) if available
		String schemaType1 = (o1.getNotes() != null && !o1.getNotes().isEmpty()) ? o1.getNotes().get(0) : null;
		String schemaType2 = (o2.getNotes() != null && !o2.getNotes().isEmpty()) ? o2.getNotes().get(0) : null;

        if (!ScimProvisionerFieldsBuilder.CUSTOM_NOTE.equals(schemaType1) && ScimProvisionerFieldsBuilder.CUSTOM_NOTE.equals(schemaType2)) {
        	return BEFORE;
        }
        if (ScimProvisionerFieldsBuilder.CUSTOM_NOTE.equals(schemaType1) && !ScimProvisionerFieldsBuilder.CUSTOM_NOTE.equals(schemaType2)) {
        	return AFTER;
        }
		
		if (o1.isUnique() && !o2.isUnique()) {
			return BEFORE;
		}
		if (!o1.isUnique() && o2.isUnique()) {
			return AFTER;
		}
		//else compare by label
		return o1.getLabel().compareToIgnoreCase(o2.getLabel());
	}
 
}
