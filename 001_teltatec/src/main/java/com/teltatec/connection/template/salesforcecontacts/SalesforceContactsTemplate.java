/*
 * Turns an uploaded SAML 2.0 metadata file into an SP connection and exposes the form that
 * collects it. getFieldDescriptors declares one required upload field, and getConnection reads
 * that field's bytes under the same name, imports them and takes the first imported connection. It
 * then rewrites that connection: it clears the organization, fills empty ACS endpoint locations
 * from the base URL and enables only IdP-initiated SSO. It also limits incoming bindings to POST
 * and Redirect and, when licensing and global settings allow, attaches a provisioner
 * configuration.
 */
package com.teltatec.connection.template.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ProvisionerInformationKey;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.IndexedEndpoints;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;
import org.sourceid.util.license.LicenseManager;

/**
 * Connection template that builds an SP connection from an uploaded SAML 2.0
 * metadata file.
 */
public class SalesforceContactsTemplate implements ConnectionTemplate {

	private static final long serialVersionUID = 1L;

	private static Log log = LogFactory.getLog(SalesforceContactsTemplate.class);
	public static final String TEMPLATE_ID = ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();
	public static final String TEMPLATE_DESCRIPTION = ProvisionerInformationKey.PROVISIONER_INFORMATION
			.getDisplayName();
	/**
	 * getConnection reads the uploaded bytes under this same name, so the descriptor and the
	 * lookup must keep using this one constant.
	 */
	protected static final String FIELD_NAME_METADATA_FILE = "metadataFile";
	protected static final String FIELD_DESC_METADATA_FILE = "Metadata File";

	@Override
	public List<FieldDescriptor> getFieldDescriptors() {
		List<FieldDescriptor> fieldDescriptors = new ArrayList<FieldDescriptor>();
		FieldDescriptor metadataFileDescriptor = new UploadFileFieldDescriptor(FIELD_NAME_METADATA_FILE,
				FIELD_DESC_METADATA_FILE);
		// The validator makes the upload mandatory in the form before getConnection runs.
		metadataFileDescriptor.addValidator(new RequiredFieldValidator());
		fieldDescriptors.add(metadataFileDescriptor);
		return fieldDescriptors;
	}

	@Override
	public String getId() {
		return TEMPLATE_ID;
	}

	@Override
	public String getDescription() {
		return TEMPLATE_DESCRIPTION;
	}

	@Override
	public ConnectionBase getConnection(SimpleFieldList fieldList) {
		SpConnection spConnection = null;
		InputStream metadataInputStream = null;
		try {
			byte[] metadataByteArray = fieldList.getFileFieldValueAsByteArray(FIELD_NAME_METADATA_FILE);
			metadataInputStream = new ByteArrayInputStream(metadataByteArray);
			List<ConnectionBase> connections = MetadataImportExportUtil.importMetadata(metadataInputStream);
			// Only the first imported connection is used. An empty list makes get(0) throw
			// IndexOutOfBoundsException, and a non-SP entry makes the cast throw
			// ClassCastException; neither is caught here.
			spConnection = (SpConnection) connections.get(0);

			spConnection.setOrganization(null);
			URL baseUrl = spConnection.getBaseUrl();
			if (baseUrl != null) {
				String baseUrlString = baseUrl.toString();
				// Check if any of the ACS endpoints have null locations. If so, use base URL.
				boolean deleteBaseUrl = true;
				IndexedEndpoints indexedEndpoints = spConnection.getAssertionConsumerServiceEndpoints();
				for (Endpoint endpoint : indexedEndpoints.getEndpoints()) {
					if (endpoint.getLocation() == null || "".equals(endpoint.getLocation())) {
						endpoint.setLocation(baseUrlString);
					} else {
						deleteBaseUrl = false;
					}
				}
				if (deleteBaseUrl) {
					spConnection.setBaseUrl(null);
				}
			}

			// Of the four profiles, only IdP-initiated SSO ends up enabled.
			EnabledProfiles enabledProfiles = new EnabledProfiles();
			enabledProfiles.setIdpInitiatedSLOEnabled(false);
			enabledProfiles.setIdpInitiatedSSOEnabled(true);
			enabledProfiles.setSpInitiatedSLOEnabled(false);
			enabledProfiles.setSpInitiatedSSOEnabled(false);
			spConnection.setEnabledProfiles(enabledProfiles);

			// Of the four incoming bindings, only POST and Redirect are accepted.
			spConnection.getIncomingBindings().setArtifactBinding(false);
			spConnection.getIncomingBindings().setPostBinding(true);
			spConnection.getIncomingBindings().setRedirectBinding(true);
			spConnection.getIncomingBindings().setSoapBinding(false);

			// The provisioner configuration is keyed by the connection's entity ID and is added
			// only when both the license check and the global GUI setting pass.
			if (LicenseManager.isSaasProvisioningEnabled() && ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
				ProvisionerConfig provisionerConfig = new ProvisionerConfig(spConnection.getEntityId());
				spConnection.addConnectionModuleConfiguration(provisionerConfig);
			}

		} catch (MetadataImportException e) {
			// If importMetadata throws, spConnection has not been assigned yet, so the method
			// returns null after logging.
			log.error("Unable to load " + getId() + " Connection Template", e);
		} finally {
			// The null check covers a failure before the stream was created, such as
			// getFileFieldValueAsByteArray throwing.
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

	@Override
	public String getNote() {
		return "Click Browse below to locate the SAML 2.0 metadata file for " + getId();
	}

	@Override
	public List<String> checkPrerequisites() {
		// Returns null rather than an empty list.
		return null;
	}

}
