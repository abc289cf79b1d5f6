// Stand-in for the host server's ordered list of configuration fields: only the members the plug-ins call, plus
// addField for the runner.
package org.sourceid.saml20.adapter.conf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleFieldList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Field> fields = new ArrayList<Field>();

    public void addField(Field field) {
        fields.add(field);
    }

    public List<Field> getFields() {
        return new ArrayList<Field>(fields);
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    public String getFieldValue(String name) {
        Field field = getField(name);
        return field == null ? null : field.getValue();
    }

    public byte[] getFileFieldValueAsByteArray(String name) {
        Field field = getField(name);
        return field == null ? null : field.getFileValueAsByteArray();
    }

    private Field getField(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }
}
