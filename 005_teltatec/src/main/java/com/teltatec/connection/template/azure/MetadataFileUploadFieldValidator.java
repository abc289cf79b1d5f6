/*
 * Validates an uploaded metadata file by passing its bytes to the shared MetadataValidationHelper,
 * which throws ValidationException on bad content.
 */
package com.teltatec.connection.template.azure;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

public class MetadataFileUploadFieldValidator implements FieldValidator {

	private static final long serialVersionUID = -2219701018580565425L;

	@Override
	public void validate(Field field) throws ValidationException {
        // The upload is read whole into memory; unlike the path-based validator, there is no file
        // to check for existence.
        byte[] metadataByteArray = field.getFileValueAsByteArray();
        MetadataValidationHelper.getInstance().validateMetadata(metadataByteArray);
	}
}
