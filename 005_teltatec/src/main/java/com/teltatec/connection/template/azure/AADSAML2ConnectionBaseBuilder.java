/*
 * Builds a SAML 2.0 SP connection from a metadata file chosen in a template form and then
 * overwrites parts of it with fixed settings. build reads the file either as uploaded bytes or
 * from a path on disk, depending on the platform version. It imports the metadata and takes the
 * first connection. It then applies fixed profiles, bindings, attribute contract and logout
 * endpoint, and may attach a provisioning module config. Import or I/O failures are logged, and an
 * empty SpConnection is returned, so callers never receive null.
 */
package com.teltatec.connection.template.azure;

import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.AttributeContract;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.EnabledProfiles;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.EndpointGroup;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;
import org.sourceid.util.license.LicenseManager;

public class AADSAML2ConnectionBaseBuilder implements IAADConnectionBaseBuilder, Serializable {

	private static final long	serialVersionUID						= 3509461985088769304L;

	private static Logger		log										= Logger
																				.getLogger(AADSAML2ConnectionBaseBuilder.class);

	/**
	 * Same key that AADTemplateSAML2 gives its metadata field descriptor, so the value the form
	 * submits is read back here under this name.
	 */
	protected static final String	FIELD_NAME_METADATA_FILE				= "metadataFile";
	protected static final String	FIELD_DESC_METADATA_FILE				= "Metadata File";
	protected static final String	ATTRIBUTE_NAME_IDP_EMAIL				= "IDPEmail";
	protected static final String	ATTRIBUTE_NAME_TYPE					= "urn:oasis:names:tc:SAML:2.0:attrname-format:basic";
	protected static final String	ATTRIBUTE_NAME_SAML_NAME_FORMAT		= "SAML_NAME_FORMAT";
	protected static final String	ATTRIBUTE_NAME_SAML_NAME_FORMAT_VALUE	= "urn:oasis:names:tc:SAML:2.0:attrname-format:unspecified";
	protected static final String	LOGOUT_ENDPOINT_BINDING					= "POST";
	protected static final String	LOGOUT_ENDPOINT_LOCATION					= "/login.srf";

	/**
	 * Opens one stream from either source, imports and customises the connection inside the try,
	 * and closes the stream in finally whatever happens.
	 */
	public ConnectionBase build(SimpleFieldList fieldList) {
		SpConnection aadConnection = null;
		InputStream metadataInputStream = null;
		try {
			// The upload branch expects file bytes in the field, and the other branch treats the
			// field value as a filesystem path. The template picks upload or text field through
			// its own determiner, not through this check.
			if(isUseUploadField()) {
				byte[] metadataByteArray = fieldList
					.getFileFieldValueAsByteArray(FIELD_NAME_METADATA_FILE);
				metadataInputStream = new ByteArrayInputStream(
					metadataByteArray);
			} else {
				File metadataFile = new File(
					fieldList.getFieldValue(FIELD_NAME_METADATA_FILE));
				metadataInputStream = new FileInputStream(metadataFile);
			}
			List<ConnectionBase> connections = MetadataImportExportUtil
				.importMetadata(metadataInputStream);
			// Only the first connection in the imported metadata is used, and it is treated as an
			// SP connection.
			aadConnection = (SpConnection) connections.get(0);

			aadConnection.setOrganization(null);

			String host = aadConnection.getBaseUrl().getHost();
			aadConnection.setName(host);

			// IdP-initiated single logout is the only profile switched off; both SSO directions
			// and SP-initiated logout stay on.
			EnabledProfiles enabledProfiles = new EnabledProfiles();
			enabledProfiles.setIdpInitiatedSLOEnabled(false);
			enabledProfiles.setIdpInitiatedSSOEnabled(true);
			enabledProfiles.setSpInitiatedSLOEnabled(true);
			enabledProfiles.setSpInitiatedSSOEnabled(true);
			aadConnection.setEnabledProfiles(enabledProfiles);

			// Incoming messages are accepted only over POST and Redirect bindings.
			aadConnection.getIncomingBindings().setArtifactBinding(false);
			aadConnection.getIncomingBindings().setPostBinding(true);
			aadConnection.getIncomingBindings().setRedirectBinding(true);
			aadConnection.getIncomingBindings().setSoapBinding(false);

			// Replaces any imported contract with two attributes: IDPEmail in the basic name
			// format, and SAML_NAME_FORMAT carrying the unspecified-format URN as its info.
			AttributeContract attributeContract = new AttributeContract();
			attributeContract
				.addMutableAttributeName(ATTRIBUTE_NAME_IDP_EMAIL);
			attributeContract.addMutableAttributeInfo(ATTRIBUTE_NAME_IDP_EMAIL,
				ATTRIBUTE_NAME_TYPE);
			attributeContract
				.addMutableAttributeName(ATTRIBUTE_NAME_SAML_NAME_FORMAT);
			attributeContract.addMutableAttributeInfo(
				ATTRIBUTE_NAME_SAML_NAME_FORMAT,
				ATTRIBUTE_NAME_SAML_NAME_FORMAT_VALUE);
			aadConnection.setAttributeContract(attributeContract);

			// Replaces any logout services from the metadata with a single POST endpoint at the
			// relative location /login.srf.
			EndpointGroup singleLogoutServices = new EndpointGroup();
			List<Endpoint> endpoints = new ArrayList<Endpoint>();
			Endpoint endpoint = new Endpoint(LOGOUT_ENDPOINT_BINDING,
				LOGOUT_ENDPOINT_LOCATION);
			endpoints.add(endpoint);
			singleLogoutServices.setEndpoints(endpoints);
			aadConnection.setSingleLogoutServices(singleLogoutServices);

			// Runs after import, so the provisioner config is keyed by the entity ID read from the
			// metadata. It is added only when the license allows SaaS provisioning and
			// provisioning is enabled in the GUI.
			if(LicenseManager.isSaasProvisioningEnabled()
					&& ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
				ProvisionerConfig provisionerConfig = new ProvisionerConfig(aadConnection.getEntityId());
				aadConnection.addConnectionModuleConfiguration(provisionerConfig);
			}
		} catch (IOException e) {
			log.error("Unable to load AAD Connection Template", e);
		} catch (MetadataImportException e) {
			log.error("Unable to load AAD Connection Template", e);
		} finally {
			// The stream is null here only if opening it failed, so close is attempted only on a
			// stream that was actually opened. A failure while closing is logged and does not
			// change the result.
			if (metadataInputStream != null) {
				try {
					metadataInputStream.close();
				} catch (IOException e) {
					log.error("Unable to load AAD Connection Template", e);
				}
			}
		}
		// Falls back to a blank connection when reading or importing failed before aadConnection
		// was assigned.
		return (aadConnection != null) ? aadConnection : new SpConnection();
	}

	/**
	 * Is uploading files supported in this version of PingFederate?
	 * 
	 * @return True for PingFederate 6.3+; then the file upload field can be
	 *         used, false otherwise.
	 */
	private boolean isUseUploadField() {
		// Defaults to false, so any missing or unparsable version selects the path-based text
		// field.
		boolean useUploadField = false;
		String versionProperty = System.getProperty("pingfederate.version");
		// Keeps the first three characters: "6.3.1" becomes "6.3", which parses to 6.3 and passes
		// the test. "6.2" fails it, and "10.0" becomes "10.", which parses to 10.0 and passes.
		// StringUtils.substring returns null for a null property, which the next check catches.
		String version = StringUtils.substring(versionProperty, 0, 3);
		if (version == null) {
			log.warn("Unable to determine PingFederate version from " + version);
			return useUploadField;
		}
		try {
			double versionDouble = Double.parseDouble(version);
			useUploadField = versionDouble >= 6.3;
		} catch (NumberFormatException nfe) {
			log.warn("Unable to determine PingFederate version from " + version);
		}
		return useUploadField;
	}

}
