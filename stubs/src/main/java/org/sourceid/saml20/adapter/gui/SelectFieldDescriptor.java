// Stand-in for the host server's drop-down form field: only the members the plug-ins call, plus the options getter
// the runner prints.
package org.sourceid.saml20.adapter.gui;

public class SelectFieldDescriptor extends FieldDescriptor {

    private static final long serialVersionUID = 1L;

    private final String[] optionValues;

    public SelectFieldDescriptor(String name, String description, String[] optionValues) {
        super(name, description);
        this.optionValues = optionValues == null ? new String[0] : optionValues.clone();
    }

    public String[] getOptionValues() {
        return optionValues.clone();
    }
}
