// Stand-in for the host server's validator that a non-blank value is an integer.
package org.sourceid.saml20.adapter.gui.validation.impl;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

public class IntegerValidator implements FieldValidator {

    private static final long serialVersionUID = 1L;

    public void validate(Field field) throws ValidationException {
        String value = field == null ? null : field.getValue();
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        try {
            Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ValidationException(field.getName() + " must be an integer: " + value);
        }
    }
}
