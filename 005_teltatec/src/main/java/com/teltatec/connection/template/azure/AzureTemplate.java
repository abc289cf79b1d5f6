/*
 * Builds a SAML SP connection from an uploaded metadata file for the connection template screen.
 * getFieldDescriptors declares one required upload field named metadataFile, and getConnection
 * reads that same field, imports the metadata, then overwrites the organization, name, enabled
 * profiles and incoming bindings with fixed values. The template id, description and note all come
 * from ProvisionerInformationKey.PROVISIONER_INFORMATION, so changing that constant changes what
 * this template reports.
 */
package com.teltatec.connection.template.azure;

import com.teltatec.integrations.provisioner.azure.ProvisionerInformationKey;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.UploadFileFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.EnabledProfiles;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;
import org.sourceid.util.license.LicenseManager;

public class AzureTemplate implements ConnectionTemplate {

	private static final long serialVersionUID = 1L;
	
	private static Log log = LogFactory.getLog(AzureTemplate.class);
	
	/**
	 * Id and description are read once, at class load, from the single ProvisionerInformationKey
	 * constant.
	 */
	public static final String TEMPLATE_ID = ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();
	public static final String TEMPLATE_DESCRIPTION = ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();
	
	protected static final String FIELD_NAME_METADATA_FILE = "metadataFile";
	protected static final String FIELD_DESC_METADATA_FILE = "Metadata File";

	/**
	 * A new list is built on each call; the field name must stay equal to the one getConnection
	 * reads, or the uploaded bytes are never found.
	 */
	public List<FieldDescriptor> getFieldDescriptors() {
		List<FieldDescriptor> fieldDescriptors = new ArrayList<FieldDescriptor>();
		FieldDescriptor metadataFileDescriptor = new UploadFileFieldDescriptor(FIELD_NAME_METADATA_FILE, FIELD_DESC_METADATA_FILE);
    	metadataFileDescriptor.addValidator(new RequiredFieldValidator());
        fieldDescriptors.add(metadataFileDescriptor);
        return fieldDescriptors;
	}
	
	public String getId() {
		return TEMPLATE_ID;
	}

	public String getDescription() {
		return TEMPLATE_DESCRIPTION;
	}

	/**
	 * Only MetadataImportException is caught: it is logged and null is returned, because
	 * connection is assigned only after the import succeeds.
	 */
	public ConnectionBase getConnection(SimpleFieldList fieldList) {
		InputStream in = null;
		SpConnection connection = null;
		try {
			byte[] metadataFileBytes = fieldList.getFileFieldValueAsByteArray(FIELD_NAME_METADATA_FILE);
        	in = new ByteArrayInputStream(metadataFileBytes);
			
			List<ConnectionBase> connectionList = MetadataImportExportUtil.importMetadata(in);
			// Only the first imported connection is used, and it is cast to SpConnection.
			connection = (SpConnection) connectionList.get(0);
			
			connection.setOrganization(null);
			
        	// The host part of the metadata's base URL becomes the connection name.
        	String host = connection.getBaseUrl().getHost();
        	
        	connection.setName(host);
        	
        	// A fresh EnabledProfiles replaces whatever the metadata set: SSO is on from both
        	// sides, while logout is allowed only when the SP starts it.
        	EnabledProfiles enabledProfiles = new EnabledProfiles();
			
			enabledProfiles.setIdpInitiatedSLOEnabled(false);
			enabledProfiles.setIdpInitiatedSSOEnabled(true);
			enabledProfiles.setSpInitiatedSLOEnabled(true);
			enabledProfiles.setSpInitiatedSSOEnabled(true);
			
			connection.setEnabledProfiles(enabledProfiles);
			
			// Only POST and Redirect stay on for incoming messages; Artifact and SOAP are switched
			// off.
			connection.getIncomingBindings().setArtifactBinding(false);
			connection.getIncomingBindings().setPostBinding(true);
			connection.getIncomingBindings().setRedirectBinding(true);
			connection.getIncomingBindings().setSoapBinding(false);
			
			// Add the provisioner configuration to the connection
			if (LicenseManager.isSaasProvisioningEnabled() 
					&& ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
				ProvisionerConfig provisionerConfig = new ProvisionerConfig(connection.getEntityId());
				connection.addConnectionModuleConfiguration(provisionerConfig);
			}
		} catch (MetadataImportException e) {
			log.error("Unable to load " + getId() + " Connection Template", e);
		} finally {
			// The stream is closed in finally so it is released whether or not the import failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("Unable to load " + getId() + " Connection Template", e);
				}
			}
		}

		return connection;
	}

	@Override
	public String getNote() {
		return "Click Browse below to locate the "
				+ "SAML 2.0 metadata file for "
				+ getId();
	}

	@Override
	public List<String> checkPrerequisites() {
		return null;
	}
}
