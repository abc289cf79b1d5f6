// Stand-in for the host server's description of one form field: only the members the plug-ins call, plus the
// getters the runner uses.
package org.sourceid.saml20.adapter.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.validation.FieldValidator;

public class FieldDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String description;
    private String defaultValue;
    private final List<FieldValidator> validators = new ArrayList<FieldValidator>();
    private final List<Boolean> validatorFlags = new ArrayList<Boolean>();

    public FieldDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void addValidator(FieldValidator validator) {
        addValidator(validator, false);
    }

    public void addValidator(FieldValidator validator, boolean flag) {
        validators.add(validator);
        validatorFlags.add(flag);
    }

    public List<FieldValidator> getValidators() {
        return validators;
    }
}
