/*
 * Validates a text field whose value is a path to a metadata file: it checks that the file exists,
 * then hands it to the shared MetadataValidationHelper.
 */
package com.teltatec.connection.template.azure;

import java.io.File;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

public class MetadataFileTextFieldValidator implements FieldValidator {

	private static final long serialVersionUID = 1854365670692190644L;

	@Override
	public void validate(Field field) throws ValidationException {
		// A missing file fails here with a message naming the field, before the helper opens it.
		File metadataFile = new File(field.getValue());
		 // validate the file exists
        if (!metadataFile.exists()) {
        	throw new ValidationException(field.getName() + " does not exist.");
        }
        MetadataValidationHelper.getInstance().validateMetadata(metadataFile);
	}

}
