// Stand-in for the host server's validator that requires a value (for an upload: a non-empty file).
package org.sourceid.saml20.adapter.gui.validation.impl;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

public class RequiredFieldValidator implements FieldValidator {

    private static final long serialVersionUID = 1L;

    public void validate(Field field) throws ValidationException {
        if (field == null || field.getValue() == null || field.getValue().trim().isEmpty()) {
            throw new ValidationException("a value is required" + (field == null ? "" : " for " + field.getName()));
        }
    }
}
