/*
 * Turns an uploaded SAML 2.0 metadata file into a preconfigured SP connection for this template.
 * getFieldDescriptors declares one required upload field, and getConnection reads that same
 * field's bytes and imports the metadata. It then casts the first imported entry to SpConnection,
 * names it after its base URL host and enables SSO only, with POST and redirect bindings. When
 * licensing and global settings allow, it also attaches a provisioner config. Id, description and
 * note text all derive from ProvisionerInformationKey.PROVISIONER_INFORMATION.
 */
package com.teltatec.connection.template.webex;

import com.teltatec.integrations.provisioner.webex.ProvisionerInformationKey;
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

public class WebExTemplate implements ConnectionTemplate {
	
	private static final long serialVersionUID = 1L;
	
	private static Log log = LogFactory.getLog(WebExTemplate.class);
	
	/**
	 * Id and description come from the provisioner information key, so renaming that constant
	 * changes what this template reports.
	 */
	public static final String TEMPLATE_ID = ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();
	public static final String TEMPLATE_DESCRIPTION = ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();
	
	/**
	 * The same name declares the upload field and reads its bytes in getConnection, so both uses
	 * must stay in step.
	 */
	protected static final String FIELD_NAME_METADATA_FILE = "metadataFile";
	protected static final String FIELD_DESC_METADATA_FILE = "Metadata File";
	
	
	public List<FieldDescriptor> getFieldDescriptors() {
		List<FieldDescriptor> fieldDescriptors = new ArrayList<FieldDescriptor>();
		FieldDescriptor metadataFileDescriptor = new UploadFileFieldDescriptor(FIELD_NAME_METADATA_FILE,
				FIELD_DESC_METADATA_FILE);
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
	
	
	@SuppressWarnings("unchecked")
	public ConnectionBase getConnection(SimpleFieldList fieldList) {
		SpConnection spConnection = null;
		InputStream metadataInputStream = null;
		
		try {
			byte[] metadataByteArray = fieldList.getFileFieldValueAsByteArray(FIELD_NAME_METADATA_FILE);
			metadataInputStream = new ByteArrayInputStream(metadataByteArray);
			List<ConnectionBase> connections = MetadataImportExportUtil.importMetadata(metadataInputStream);
			// Only the first imported connection is used, and it must be an SpConnection or the
			// cast throws.
			spConnection = (SpConnection) connections.get(0);
			spConnection.setOrganization(null);
			
			String host = spConnection.getBaseUrl().getHost();
			spConnection.setName(host);
			
			// A new EnabledProfiles replaces whatever the metadata supplied: SSO is on for both
			// IdP and SP initiation, and SLO is off in both directions.
			EnabledProfiles enabledProfiles = new EnabledProfiles();
			enabledProfiles.setIdpInitiatedSLOEnabled(false);
			enabledProfiles.setIdpInitiatedSSOEnabled(true);
			enabledProfiles.setSpInitiatedSLOEnabled(false);
			enabledProfiles.setSpInitiatedSSOEnabled(true);
			spConnection.setEnabledProfiles(enabledProfiles);
			
			// Incoming messages are accepted only over POST and redirect; artifact and SOAP
			// bindings are turned off.
			spConnection.getIncomingBindings().setArtifactBinding(false);
			spConnection.getIncomingBindings().setPostBinding(true);
			spConnection.getIncomingBindings().setRedirectBinding(true);
			spConnection.getIncomingBindings().setSoapBinding(false);
			
			// Provisioning is attached, keyed by the entity ID, only when both the license and the
			// GUI setting permit it; otherwise the connection has no provisioner module.
			if (LicenseManager.isSaasProvisioningEnabled()
					&& ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
				ProvisionerConfig provisionerConfig = new ProvisionerConfig(spConnection.getEntityId());
				spConnection.addConnectionModuleConfiguration(provisionerConfig);
			}
		} catch (MetadataImportException e) {
			log.error("Unable to load " + getId() + " Connection Template", e);
		} finally {
			// The null guard covers failures before the stream exists, such as reading the field
			// value.
			if (metadataInputStream != null) {
				try {
					metadataInputStream.close();
				} catch (IOException e) {
					log.error("Unable to load " + getId() + " Connection Template", e);
				}
			}
		}
		return spConnection;
	}
	
	
	public String getNote() {
		// The note embeds the template id, not its display name.
		return "Click Browse below to locate the SAML 2.0 metadata file for " + getId();
	}
	
	
	public List<String> checkPrerequisites() {
		// Returning null rather than an empty list means callers must handle null.
		return null;
	}
}
