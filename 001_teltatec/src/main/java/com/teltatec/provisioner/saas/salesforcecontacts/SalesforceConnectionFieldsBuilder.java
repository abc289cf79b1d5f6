/*
 * Builds the connection form descriptors for the Salesforce contacts target. It takes the
 * inherited list and removes the create, update and delete flags, the record type and the
 * Salesforce domain entries. It then appends the domain descriptor, a Contact/Lead dropdown, a
 * "Provisioning Options" label and three checkboxes, so these always end the form in that order.
 * Create and update default to on and delete to off; these are the flags ProvisionerSDKPlugin
 * reads.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.salesforce_contacts.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

public class SalesforceConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder
{
	private static final String PROVISIONING_OPTIONS = "Provisioning Options";
	/**
	 * "Contact" matches the record type ProvisionerSDKPlugin uses when none is set.
	 */
	private static final String[] RECORD_TYPE_VALUES = { "Contact", "Lead" };

	@Override
	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes)
	{
		List<FieldDescriptor> descriptors = super.build(connectionAttributes);
		List<FieldDescriptor> toClear = new ArrayList<>();
		FieldDescriptor salesforceDomainField = null;
		
        // The domain field matches case-insensitively; the other keys must match exactly.
        for (FieldDescriptor field : descriptors)
        {
            if (field.getName().equals(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()))
            {
                toClear.add(field);
            }
            else if (field.getName().equals(ConnectionFieldKey.CREATE_NEW_USERS.getKey()))
            {
                toClear.add(field);
            }
            else if (field.getName().equals(ConnectionFieldKey.DELETE_USERS.getKey()))
            {
            	toClear.add(field);
            }
            else if (field.getName().equals(ConnectionFieldKey.RECORD_TYPE.getKey()))
            {
            	toClear.add(field);
            }
            else if (field.getName().equalsIgnoreCase(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey()))
            {
            	toClear.add(field);
            	salesforceDomainField = field;
            }
        }

        // Removal is done after the loop so the list is not changed while it is being iterated.
        descriptors.removeAll(toClear);
        // Re-adds the same domain descriptor found in the loop, moving it after the inherited
        // fields.
        descriptors.add(salesforceDomainField);
        descriptors.add(addDropdown(ConnectionFieldKey.RECORD_TYPE, RECORD_TYPE_VALUES));
        descriptors.add(addLabel(PROVISIONING_OPTIONS, PROVISIONING_OPTIONS));
        descriptors.add(addCheckbox(ConnectionFieldKey.CREATE_NEW_USERS, true));
        descriptors.add(addCheckbox(ConnectionFieldKey.UPDATE_NEW_USERS, true));
        descriptors.add(addCheckbox(ConnectionFieldKey.DELETE_USERS, false));
        return descriptors;
	}
	
	
    private FieldDescriptor addCheckbox(ConnectionFieldKey fieldKey, Boolean defaultValue)
    {
        FieldDescriptor field = new CheckBoxFieldDescriptor(fieldKey.getKey(), fieldKey.getDisplay());
        // Defaults are stored as "true" or "false", the strings the plugin compares against.
        field.setDefaultValue(defaultValue.toString());
        return field;
    }
    
    private FieldDescriptor addDropdown(ConnectionFieldKey fieldKey, String[] options)
    {
    	FieldDescriptor field = new SelectFieldDescriptor(fieldKey.getKey(), fieldKey.getDisplay(), options);
    	return field;
    }

    private FieldDescriptor addLabel(String key, String desc)
    {
    	FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
    	return field;
    }
    /**
     * Adds no behaviour beyond FieldDescriptor; it only gives the label its own type, so the form
     * shows the provisioning heading as a label rather than an input.
     */
    public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor
	{
		private static final long serialVersionUID = 6029695094471889487L;

		public ProvisioningTargetLabelFieldDescriptor(String name, String description)
		{
			super(name, description);
		}
	}
}
