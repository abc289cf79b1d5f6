// Stand-in for the host server's file-upload form field (its field carries the file's bytes).
package org.sourceid.saml20.adapter.gui;

public class UploadFileFieldDescriptor extends FieldDescriptor {

    private static final long serialVersionUID = 1L;

    public UploadFileFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
