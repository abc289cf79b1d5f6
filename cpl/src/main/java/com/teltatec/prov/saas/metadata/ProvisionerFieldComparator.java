/*
 * Orders fields required first, then non-custom before custom, then unique first, then by label
 * ignoring case; a later rule decides only when all earlier ones tie.
 */
package com.teltatec.prov.saas.metadata;

import com.teltatec.provisioner.mapping.FieldInfo;

import java.util.Comparator;
import java.util.List;

public class ProvisionerFieldComparator implements Comparator<FieldInfo> {

	@Override
	public int compare(FieldInfo o1, FieldInfo o2) {
		if (o1.isRequired() != o2.isRequired()) {
			return o1.isRequired() ? -1 : 1;
		}
		if (isCustom(o1) != isCustom(o2)) {
			return isCustom(o1) ? 1 : -1;
		}
		if (o1.isUnique() != o2.isUnique()) {
			return o1.isUnique() ? -1 : 1;
		}
		return o1.getLabel().compareToIgnoreCase(o2.getLabel());
	}

	/**
	 * A field without notes is not custom.
	 */
	private static boolean isCustom(FieldInfo field) {
		List<String> notes = field.getNotes();
		return notes != null && notes.contains(CPLv3ProvisionerFieldsBuilder.CUSTOM_NOTE);
	}
}
