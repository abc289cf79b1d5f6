// Stand-in for the host server's text form field: only the members the plug-ins call.
package org.sourceid.saml20.adapter.gui;

public class TextFieldDescriptor extends FieldDescriptor {

    private static final long serialVersionUID = 1L;

    private final boolean encrypted;
    private int size;

    public TextFieldDescriptor(String name, String description) {
        this(name, description, false);
    }

    public TextFieldDescriptor(String name, String description, boolean encrypted) {
        super(name, description);
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
