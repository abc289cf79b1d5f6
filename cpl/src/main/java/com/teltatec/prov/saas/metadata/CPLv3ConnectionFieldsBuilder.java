package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.metadata.ConnectionAttributes;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;

/**
 * One form field per connection attribute, in order, named by the attribute's key: a select for an
 * attribute with possible values or of boolean type, else a text field, encrypted when the
 * attribute is sensitive. The list is new and may be changed by the caller.
 */
public class CPLv3ConnectionFieldsBuilder implements ConnectionFieldsBuilder {
	private static final String[] BOOLEAN_VALUES = { Boolean.TRUE.toString(), Boolean.FALSE.toString() };

	@Override
	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		for (ConnectionAttribute attribute : connectionAttributes) {
			String label = attribute.getDisplayLabel() != null ? attribute.getDisplayLabel()
					: attribute.getDescription();
			FieldDescriptor descriptor;
			if (attribute.getPossibleValues() != null) {
				descriptor = new SelectFieldDescriptor(attribute.getKey(), label, attribute.getPossibleValues());
			} else if (Boolean.TRUE.equals(attribute.isTypeBoolean())) {
				descriptor = new SelectFieldDescriptor(attribute.getKey(), label, BOOLEAN_VALUES);
			} else {
				descriptor = new TextFieldDescriptor(attribute.getKey(), label, attribute.isSensitive());
			}
			if (attribute.isRequired()) {
				descriptor.addValidator(new RequiredFieldValidator());
			}
			descriptors.add(descriptor);
		}
		return descriptors;
	}
}
