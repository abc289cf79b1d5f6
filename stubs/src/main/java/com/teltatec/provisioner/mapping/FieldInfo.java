// Stand-in for the host server's attribute description used in the attribute mapping: only the members the plug-ins
// call, plus the getters the runner prints.
package com.teltatec.provisioner.mapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FieldInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String code;
    private final String label;
    private final boolean required;
    private final boolean unique;
    private String defaultValue;
    private boolean multiValue;
    private List<Option> options;
    private List<String> notes;

    public FieldInfo(String code, String label, boolean required, boolean unique) {
        this.code = code;
        this.label = label;
        this.required = required;
        this.unique = unique;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isUnique() {
        return unique;
    }

    public String getDefault() {
        return defaultValue;
    }

    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isMultiValue() {
        return multiValue;
    }

    public void setMultiValue(boolean multiValue) {
        this.multiValue = multiValue;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void addNote(String note) {
        if (notes == null) {
            notes = new ArrayList<String>();
        }
        notes.add(note);
    }

    public static class Option implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String code;
        private final String label;

        public Option(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
