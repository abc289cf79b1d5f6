/*
 * Builds the ordered list of configuration fields for a SCIM provisioning connection. build starts
 * from the inherited field list and strips every field whose name toRemove matches. It then
 * appends those fields again in a fixed order, each section opened by a label descriptor:
 * authentication, SCIM overrides and provisioning options. Choices for the select fields come from
 * the matching entries in the passed ConnectionAttributes, while defaults, validators and
 * encryption flags are set here. The four private helpers only wrap descriptor constructors, and
 * any key re-added by build must also be listed in toRemove, or a base-list field with that name
 * stays beside the new one.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.scimprovisioner.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.IntegerValidator;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;

public class ScimProvisionerConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {
    
    /**
     * Used as both name and description of the label that opens the provisioning checkbox section.
     */
    private static final String PROVISIONING_OPTIONS = "Provisioning Options";
    private static final String SCIM_OPTIONS = "SCIM Overrides";
    /**
     * Description of the authentication selector; unlike the other fields, its text does not come
     * from a ConnectionFieldKey description.
     */
    private static final String AUTH_DESCRIPTION = "Authentication Method";
    private static final String DEFAULT_SCIM_VERSION = "2.0";
    private static final String DEFAULT_GROUP_NAME_SOURCE = "Common Name";

    /**
     * Returns the base fields that survived removal followed by the re-added ones, all in the list
     * object super.build produced, which is modified in place.
     */
    @Override
    public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
        // Build the base list from the CPL Connection Fields.
        List<FieldDescriptor> descriptors = super.build(connectionAttributes);
        
        // Matches are collected first and removed afterwards with removeAll, because removing from
        // descriptors inside the for-each loop would make a fail-fast iterator such as ArrayList's
        // throw ConcurrentModificationException.
        List<FieldDescriptor> fieldsToRemove = new ArrayList<>();
        for(FieldDescriptor field: descriptors) {
        	if(toRemove(field.getName())) {
        		fieldsToRemove.add(field);
        	}
        }
        descriptors.removeAll(fieldsToRemove);
        
        
        //authentication methods offered in the selector
        String[] authenticationProfilesPossibleValues = {
                ScimProvisionerAuthenticationProfiles.NO_AUTH.getValue(),
                ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue(),
                ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue(),
                ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue(),
         };
        // Each array starts empty so that its select field is still built when
        // connectionAttributes has no entry for that key; the field then offers no choices.
        String[] scimVersionPossibleValues = {};
        String[] suspendUsersPossibleValues = {};
        String[] groupNameSourcePossibleValues = {};
        String[] uniqueUserIdentifierPossibleValues = {};
        
        // grab out the possible values for select fields
        for (ConnectionAttribute attribute : connectionAttributes) {
        	//SCIM version
            if (attribute.getKey().equals(ConnectionFieldKey.SCIM_VERSION.getKey())) {
            	// If several attributes share a key, the last one read wins, since each match
            	// overwrites the array.
            	scimVersionPossibleValues = attribute.getPossibleValues();
            }
        	//Suspend Users
            else if (attribute.getKey().equals(ConnectionFieldKey.SUSPEND_USERS.getKey())) {
            	suspendUsersPossibleValues = attribute.getPossibleValues();
            }
          //Group naming attribute
            else if (attribute.getKey().equals(ConnectionFieldKey.GROUP_NAME_SOURCE.getKey())) {
            	groupNameSourcePossibleValues = attribute.getPossibleValues();
            }
          //User naming attribute
            else if (attribute.getKey().equals(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())) {
            	uniqueUserIdentifierPossibleValues = attribute.getPossibleValues();
            }
        }

        // The order of the add calls from here on is the order of the returned list, so the SCIM
        // version selector comes right after the base fields that were kept.
        FieldDescriptor scimVersionDescriptor = addSelectField(ConnectionFieldKey.SCIM_VERSION.getKey(),ConnectionFieldKey.SCIM_VERSION.getDesc(),scimVersionPossibleValues);
        // addSelectField takes no default, so the 2.0 default is set on the built descriptor.
        scimVersionDescriptor.setDefaultValue(DEFAULT_SCIM_VERSION);
        descriptors.add(scimVersionDescriptor);
        
        //The allowable authentication methods list is built from the authentication profiles
        descriptors.add(addSelectField(ConnectionFieldKey.AUTH_OPTIONS.getKey(), AUTH_DESCRIPTION
        		,authenticationProfilesPossibleValues));                
        // Each authentication method gets a label named after its profile value, followed by the
        // fields it uses: user and password for basic, an access token for bearer, and token
        // request, client id, secret and scope for client credentials; NO_AUTH gets no fields.
        descriptors.add(addLabel(ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue(), 
        		ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue())); 
        // isSensitive on each key decides whether the text field is created encrypted, so
        // credentials and tokens follow their key's flag rather than a value chosen here.
        descriptors.add(addTextField(ConnectionFieldKey.BASIC_AUTH_USER.getKey(), 
        		ConnectionFieldKey.BASIC_AUTH_USER.getDesc(),
        		ConnectionFieldKey.BASIC_AUTH_USER.isSensitive())); 
        descriptors.add(addTextField(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey(), 
        		ConnectionFieldKey.BASIC_AUTH_PASSWORD.getDesc(),
        		ConnectionFieldKey.BASIC_AUTH_PASSWORD.isSensitive())); 
        descriptors.add(addLabel(ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue(), 
        		ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue()));
        descriptors.add(addTextField(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(),
        		ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getDesc(),
        		ConnectionFieldKey.OAUTH_ACCESS_TOKEN.isSensitive()));
        descriptors.add(addLabel(ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue(), 
        		ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue()));
        descriptors.add(addTextField(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey(), 
        		ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getDesc(),
        		ConnectionFieldKey.OAUTH_TOKEN_REQUEST.isSensitive())); 
        descriptors.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey(),
        		ConnectionFieldKey.OAUTH_CLIENT_ID.getDesc(),
        		ConnectionFieldKey.OAUTH_CLIENT_ID.isSensitive()));
        descriptors.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey(),
        		ConnectionFieldKey.OAUTH_CLIENT_SECRET.getDesc(),
        		ConnectionFieldKey.OAUTH_CLIENT_SECRET.isSensitive()));   
        descriptors.add(addTextField(ConnectionFieldKey.OAUTH_SCOPE.getKey(),
        		ConnectionFieldKey.OAUTH_SCOPE.getDesc(),
        		ConnectionFieldKey.OAUTH_SCOPE.isSensitive())); 
        //SCIM_OPTIONS
        descriptors.add(addLabel(SCIM_OPTIONS, SCIM_OPTIONS));                        
        // The unique user identifier choices are the values gathered from connectionAttributes
        // above, or none if no attribute carried that key.
        descriptors.add(addSelectField(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey(), 
        		ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getDesc(),
        		uniqueUserIdentifierPossibleValues));
        descriptors.add(addTextField(ConnectionFieldKey.USER_FILTER.getKey(), 
        		ConnectionFieldKey.USER_FILTER.getDesc(),                                   
        		ConnectionFieldKey.USER_FILTER.isSensitive()));                                  
        descriptors.add(addTextField(ConnectionFieldKey.AUTHORIZATION_TYPE.getKey(), 
        		ConnectionFieldKey.AUTHORIZATION_TYPE.getDesc(),
        		ConnectionFieldKey.AUTHORIZATION_TYPE.isSensitive()));                                  
        descriptors.add(addTextField(ConnectionFieldKey.USERS_RESOURCE.getKey(),
        		ConnectionFieldKey.USERS_RESOURCE.getDesc(),
        		ConnectionFieldKey.USERS_RESOURCE.isSensitive()));                                  
        descriptors.add(addTextField(ConnectionFieldKey.GROUPS_RESOURCE.getKey(),
        		ConnectionFieldKey.GROUPS_RESOURCE.getDesc(),
        		ConnectionFieldKey.GROUPS_RESOURCE.isSensitive()));                                  
        // Results per page defaults to 1000 and carries two validators: an entry such as abc fails
        // the IntegerValidator and an empty one fails the RequiredFieldValidator.
        FieldDescriptor resultsPerPage = addTextField(ConnectionFieldKey.RESULTS_PER_PAGE.getKey(), 
        		ConnectionFieldKey.RESULTS_PER_PAGE.getDesc(),             
        		ConnectionFieldKey.RESULTS_PER_PAGE.isSensitive());             
        resultsPerPage.setDefaultValue("1000"); 
        resultsPerPage.addValidator(new IntegerValidator());
        resultsPerPage.addValidator(new RequiredFieldValidator());
        descriptors.add(resultsPerPage);
        
        //Provisioning options
        descriptors.add(addLabel(PROVISIONING_OPTIONS, PROVISIONING_OPTIONS)); 
        // The create, update and disable checkboxes start checked; PROVISION_DISABLED_USERS below
        // starts unchecked and takes its key from ScimProvisionerConnectionFieldKey rather than
        // ConnectionFieldKey.
        descriptors.add(addCheckbox(ConnectionFieldKey.CREATE_NEW_USERS.getKey(),ConnectionFieldKey.CREATE_NEW_USERS.getDesc(),"true"));
        descriptors.add(addCheckbox(ConnectionFieldKey.UPDATE_NEW_USERS.getKey(),ConnectionFieldKey.UPDATE_NEW_USERS.getDesc(),"true"));
        descriptors.add(addCheckbox(ConnectionFieldKey.DISABLE_NEW_USERS.getKey(),ConnectionFieldKey.DISABLE_NEW_USERS.getDesc(),"true"));
        descriptors.add(addCheckbox(ScimProvisionerConnectionFieldKey.PROVISION_DISABLED_USERS.getKey(),
        		ScimProvisionerConnectionFieldKey.PROVISION_DISABLED_USERS.getDesc(),"false"));
       
        descriptors.add(addSelectField(ConnectionFieldKey.SUSPEND_USERS.getKey(), ConnectionFieldKey.SUSPEND_USERS.getDesc(),
        		suspendUsersPossibleValues));
        // As with the SCIM version, the Common Name default is set after construction because
        // addSelectField takes none.
        FieldDescriptor groupNameSourceDescriptor =  addSelectField(ConnectionFieldKey.GROUP_NAME_SOURCE.getKey(), 
        		ConnectionFieldKey.GROUP_NAME_SOURCE.getDesc(),
        		groupNameSourcePossibleValues);
        groupNameSourceDescriptor.setDefaultValue(DEFAULT_GROUP_NAME_SOURCE);
		descriptors.add(groupNameSourceDescriptor);
		
		// The setDefaultValue call after construction sets the same "true" default passed here.
		FieldDescriptor groupUpdateMethodDescriptor = addCheckbox(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getKey(),
        		ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getDesc(),"true");
		groupUpdateMethodDescriptor.setDefaultValue("true");
        descriptors.add(groupUpdateMethodDescriptor);
        
        // Schema extension URNs are a plain text field and the last descriptor in the list.
        descriptors.add(addTextField(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getKey(),
        		ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getDesc(),
        		ConnectionFieldKey.SCHEMA_EXTENSION_URNS.isSensitive())); 
        return descriptors;
    }
 
    /**
     * Creates a descriptor that carries only a name and a description; build passes the same
     * string for both to mark the start of a section.
     */
    private FieldDescriptor addLabel(String key, String desc) {
    	FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
    	return field;
    }
     /**
      * The default is passed as a string, "true" or "false" in build, because setDefaultValue
      * takes the string form.
      */
     private FieldDescriptor addCheckbox(String key, String desc, String defaultValue) {
     	FieldDescriptor field = new CheckBoxFieldDescriptor(key, desc);
     	field.setDefaultValue(defaultValue);
     	return field;
     }
    /**
     * The encrypted flag goes straight to the TextFieldDescriptor constructor; every caller in
     * build passes the key's isSensitive value.
     */
    private FieldDescriptor addTextField(String key, String desc, Boolean encrypted){
    	FieldDescriptor field = new TextFieldDescriptor(key,desc,encrypted);
    	return field;
    }
    /**
     * values becomes the option list, so an empty array, which build passes when no attribute
     * supplied choices, yields a selector with no options.
     */
    private FieldDescriptor addSelectField(String key, String desc, String[] values){
    	FieldDescriptor field = new SelectFieldDescriptor(key,desc,values);
    	return field;
    }
 
	/**
	 * A non-static inner class, so each instance is tied to an enclosing builder; it adds nothing
	 * to FieldDescriptor beyond a distinct type for section labels.
	 */
	public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor {
		private static final long serialVersionUID = 6029695094471889487L;

		public ProvisioningTargetLabelFieldDescriptor(String name, String description) {
			super(name, description);
       }   
   }
    
    /**
     * True when name exactly equals one of the twenty keys that build re-creates; the comparison
     * is case-sensitive, so a base field whose name differs only in case is kept.
     */
    private boolean toRemove(String name) {
    	return (name.equals(ConnectionFieldKey.CREATE_NEW_USERS.getKey()) 
        		|| name.equals(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
        		|| name.equals(ConnectionFieldKey.DISABLE_NEW_USERS.getKey())
        		|| name.equals(ConnectionFieldKey.USERS_RESOURCE.getKey())
        		|| name.equals(ConnectionFieldKey.GROUPS_RESOURCE.getKey())
        		|| name.equals(ConnectionFieldKey.BASIC_AUTH_USER.getKey())
        		|| name.equals(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey())
        		|| name.equals(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey())
        		|| name.equals(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey())
        		|| name.equals(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey())
        		|| name.equals(ConnectionFieldKey.USER_FILTER.getKey())
        		|| name.equals(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())
        		|| name.equals(ConnectionFieldKey.AUTHORIZATION_TYPE.getKey())
        		|| name.equals(ConnectionFieldKey.SCIM_VERSION.getKey())
        		|| name.equals(ConnectionFieldKey.SUSPEND_USERS.getKey())
        		|| name.equals(ConnectionFieldKey.AUTH_OPTIONS.getKey())
        		|| name.equals(ConnectionFieldKey.GROUP_NAME_SOURCE.getKey())
        		|| name.equals(ConnectionFieldKey.RESULTS_PER_PAGE.getKey())
        		|| name.equals(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getKey())
        		|| name.equals(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getKey()));
    }
}
