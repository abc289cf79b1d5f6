// Stand-in for the host server's check-box form field (value "true" or "false").
package org.sourceid.saml20.adapter.gui;

public class CheckBoxFieldDescriptor extends FieldDescriptor {

    private static final long serialVersionUID = 1L;

    public CheckBoxFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
