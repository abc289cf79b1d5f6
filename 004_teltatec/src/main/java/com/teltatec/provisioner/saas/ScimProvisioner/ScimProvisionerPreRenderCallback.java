/*
 * Adds authentication input fields to a configuration screen just before it renders, chosen by the
 * authentication option currently saved in the Configuration. callback reads that option and hands
 * the caller's fields list to one of three helpers. Each helper appends a label entry followed by
 * text fields built through addLabel and addTextField. The advanced field list and the table list
 * are never changed, and nothing is removed from fields, so the list only grows.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;

import java.util.List;

import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TableDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.event.PreRenderCallback;

public class ScimProvisionerPreRenderCallback implements PreRenderCallback {
	public void callback(List<FieldDescriptor> fields,
			List<FieldDescriptor> advancedFields, List<TableDescriptor> tables,
			Configuration config) {

		// The stored option may match none of the three profiles; then no branch runs and no field
		// is added.
		String selectedAuth = config
				.getFieldValue(ConnectionFieldKey.AUTH_OPTIONS.getKey());

		// The branches are exclusive, so at most one helper runs per call.
		if (ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue().equals(selectedAuth)) {
			// create user/password fields
			addBasicAuthProfile(fields);
		}
		else if (ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue().equals(selectedAuth))
		{
			// create Bearer Token fields
			addBearerProfile(fields);
		}
		else if (ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue().equals(selectedAuth))
		{
			//create Client Credentials fields 
			
			addClientCredentialsProfile(fields);	
		}
	}


	private void removeAllAuthProfiles(List<FieldDescriptor> fields) {
	}




	/**
	 * Appends three entries in order: a label, the user field, and the password field, which is
	 * the only one built with the encrypted flag set.
	 */
	private void addBasicAuthProfile(List<FieldDescriptor> fields) {
		
		fields.add(addLabel(ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue()));
		
		
		fields.add(addTextField(ConnectionFieldKey.BASIC_AUTH_USER.getKey(), ConnectionFieldKey.BASIC_AUTH_USER.getDesc(), false));
		
		
		fields.add(addTextField(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey(), ConnectionFieldKey.BASIC_AUTH_PASSWORD.getDesc(), true));
		
	}




	/**
	 * Appends six entries: a label and the token field, then a second label and the same token
	 * request, client id and client secret fields that addClientCredentialsProfile adds.
	 */
	private void addBearerProfile(List<FieldDescriptor> fields) {

		fields.add(addLabel(ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue()));
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getDesc(), false));
				
		// separate bearer and client credentials fields with a label
		fields.add(addLabel(ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue()));
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey(), ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getDesc(), false));
		
		
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey(), ConnectionFieldKey.OAUTH_CLIENT_ID.getDesc(), false));
		
		
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey(), ConnectionFieldKey.OAUTH_CLIENT_SECRET.getDesc(), true));
		
		
	}




	/**
	 * Appends four entries: a label, token request, client id and client secret, and only the
	 * secret is encrypted.
	 */
	private void addClientCredentialsProfile(List<FieldDescriptor> fields) {

		fields.add(addLabel(ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue()));
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey(), ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getDesc(), false));
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey(), ConnectionFieldKey.OAUTH_CLIENT_ID.getDesc(), false));
				
		
		
		fields.add(addTextField(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey(), ConnectionFieldKey.OAUTH_CLIENT_SECRET.getDesc(), true));
		
	}



	/**
	 * Each caller passes the profile value as both the name and the description.
	 */
	private FieldDescriptor addLabel(String key, String desc){
		
		FieldDescriptor field = new ProvisioningTargetLabelFieldDescriptor(key, desc);
						
		return field;
	}
	
	
	/**
	 * The flag is passed straight to TextFieldDescriptor; callers set it to true only for the
	 * password and the client secret.
	 */
	private FieldDescriptor addTextField(String key, String desc, Boolean encrypted){
		
		FieldDescriptor field = new TextFieldDescriptor(key, desc, encrypted); 
		return field;
	}
	
	
	/**
	 * This is an inner class, not a static one, so each instance is bound to an enclosing callback
	 * object; it adds nothing to FieldDescriptor beyond its own type.
	 */
	public class ProvisioningTargetLabelFieldDescriptor extends FieldDescriptor {
		private static final long serialVersionUID = 6029695094471889487L;

		public ProvisioningTargetLabelFieldDescriptor(String name, String description) {
			super(name, description);
		}
	}
	

}
