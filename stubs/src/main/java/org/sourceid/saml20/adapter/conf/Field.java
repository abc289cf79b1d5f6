// Stand-in for the host server's configuration field (a name with a text value or an uploaded file): only the
// members the plug-ins call, plus the constructors the runner uses.
package org.sourceid.saml20.adapter.conf;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class Field implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;
    private final byte[] fileValue;

    public Field(String name, String value) {
        this.name = name;
        this.value = value;
        this.fileValue = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    public Field(String name, byte[] fileValue) {
        this.name = name;
        this.value = fileValue == null ? null : new String(fileValue, StandardCharsets.UTF_8);
        this.fileValue = fileValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public byte[] getFileValueAsByteArray() {
        return fileValue;
    }
}
