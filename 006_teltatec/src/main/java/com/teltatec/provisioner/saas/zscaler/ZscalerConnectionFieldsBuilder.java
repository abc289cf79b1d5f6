/*
 * Builds the connection-screen field list by taking the parent builder's descriptors, dropping the
 * base URL, bearer token and three per-user provisioning-option fields, and appending this class's
 * own versions at the end. The appended order is fixed: base URL text field, bearer token text
 * field, a Provisioning Options label, create, update and remove checkboxes, then a select field
 * for the remove action. The private helpers each wrap one descriptor constructor, and toRemove
 * decides by exact field name which parent fields are dropped.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ConnectionFieldKey;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.zscaler.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;

public class ZscalerConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {

    private final static String PROVISIONING_OPTIONS = "Provisioning Options";
    @Override
    public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
        // The list from the parent is changed in place below by removeAll and add, so it must be
        // mutable or those calls throw UnsupportedOperationException.
        List<FieldDescriptor> descriptors = super.build(connectionAttributes);
        // Matches are collected first and removed after the loop, because removing from
        // descriptors while the for-each loop iterates it would throw
        // ConcurrentModificationException.
        List<FieldDescriptor> fieldsToRemove = new ArrayList<>();

        for (FieldDescriptor field : descriptors) {
            if (toRemove(field.getName())) {
                fieldsToRemove.add(field);
            }
        }
        // Removing the parent's base URL and bearer token before re-adding them keeps those keys
        // from appearing twice if the parent also supplied them.
        descriptors.removeAll(fieldsToRemove);

        descriptors.add(addTextField(ConnectionFieldKey.BASE_URL));
        descriptors.add(addTextField(ConnectionFieldKey.BEARER_TOKEN));
        descriptors.add(addLabel(PROVISIONING_OPTIONS, PROVISIONING_OPTIONS));
        // Each checkbox defaults to checked through addCheckbox, so create, update and remove
        // start enabled until an administrator clears them.
        descriptors.add(addCheckbox(HarnessCrudFlag.CREATE_USERS.getKey(), HarnessCrudFlag.CREATE_USERS.getDisplay()));
        descriptors.add(addCheckbox(HarnessCrudFlag.UPDATE_USERS.getKey(), HarnessCrudFlag.UPDATE_USERS.getDisplay()));
        descriptors.add(addCheckbox(HarnessCrudFlag.REMOVE_USERS.getKey(), HarnessCrudFlag.REMOVE_USERS.getDisplay()));
        descriptors.add(addSelectField(HarnessCrudFlag.REMOVE_ACTION.getKey(), HarnessCrudFlag.REMOVE_ACTION.getDisplay(), HarnessCrudFlag.REMOVE_ACTION.values));

        return descriptors;
    }

    /**
     * Adds nothing to FieldDescriptor beyond a public constructor; build uses one, through
     * addLabel, as the Provisioning Options heading with the same text as name and description.
     */
    public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor {;
        private static final long serialVersionUID = 6029695094471889487L;

        public ProvisioningTargetLabelFieldDescriptor(String name, String description) {
            super (name, description);
        }
    }

    private FieldDescriptor addLabel(String key, String desc) {
        FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
        return field;
    }
    private FieldDescriptor addCheckbox(String key, String desc) {
        FieldDescriptor field = new CheckBoxFieldDescriptor(key, desc);
        // The default is stored as the string "true", which is what Boolean.TRUE.toString()
        // yields.
        field.setDefaultValue(Boolean.TRUE.toString());
        return field;
    }

    private FieldDescriptor addTextField(ConnectionFieldKey connectionField) {
        // Sensitivity is taken from the key's isSensitive flag as the third constructor argument,
        // so each ConnectionFieldKey decides it rather than this method.
        FieldDescriptor field = new TextFieldDescriptor(connectionField.getKey(), connectionField.getDesc(), connectionField.isSensitive());
        // A RequiredFieldValidator is attached only for keys whose isRequired is true; optional
        // keys get no validator.
        if (connectionField.isRequired()) {
            field.addValidator(new RequiredFieldValidator());
        }
        return field;
    }
    private FieldDescriptor addSelectField(String key, String desc, String[] values) {
        FieldDescriptor field = new SelectFieldDescriptor(key, desc, values);
        return field;
    }

    private boolean toRemove(String name) {
        // Case-sensitive equals against five keys; a null name would throw NullPointerException
        // because equals is called on it.
        return name.equals(ConnectionFieldKey.CREATE_USERS_PROV_OPT.getKey()) ||
                name.equals(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()) ||
                name.equals(ConnectionFieldKey.REMOVE_USERS_PROV_OPT.getKey()) ||
                name.equals(ConnectionFieldKey.BEARER_TOKEN.getKey()) ||
                name.equals(ConnectionFieldKey.BASE_URL.getKey());
    }
}
