/*
 * Builds a WS-Federation SP connection from a metadata template on the classpath and then
 * overwrites it with fixed settings. getConnectionDeserializer locates and parses the resource.
 * build checks the parser's problem list and then sets protocol, name, entity ID, base URL,
 * profiles, bindings, endpoints, attribute contracts and WS-Trust settings. It may also attach a
 * provisioning module config. The submitted field list is not read.
 */
package com.teltatec.connection.template.azure;

import com.teltatec.common.util.Closer;
import com.teltatec.common.util.xml.InvalidXmlException;
import com.teltatec.integrations.provisioner.azure.ProvisionerInformationKey;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.AttributeContract;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.EnabledProfiles;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.EndpointGroup;
import org.sourceid.saml20.domain.IndexedEndpoints;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.WsTrustFederatedWscSettings;
import org.sourceid.saml20.domain.WsTrustTokenAttributeContract;
import org.sourceid.saml20.domain.util.api.ConnectionDeserializer;
import org.sourceid.util.license.LicenseManager;
import org.sourceid.websso.Protocol;

public class AADWSFedConnectionBaseBuilder implements IAADConnectionBaseBuilder, Serializable {

	private static final long			serialVersionUID					= 4051749833175373684L;
	private static Logger				log									= Logger
																					.getLogger(AADWSFedConnectionBaseBuilder.class);

	protected static final Protocol		wsFed								= Protocol.WSFED;
	protected static final String		WS_FED								= "WS-Federation";

	/**
	 * Classpath path resolved through the context class loader; at least one copy must be present
	 * for the lookup to succeed.
	 */
	private static final String			AAD_METADATA_LOCATION				= "com/teltatec/connection/template/aad/xml/AAD-WSFED-Metadata.xml";

	protected static final String		ATTRIBUTE_NAME_UPN					= "UPN";
	protected static final String		ATTRIBUTE_FORMAT_UPN				= "http://schemas.xmlsoap.org/claims";
	protected static final String		ATTRIBUTE_NAME_IMMUTABLE_ID			= "ImmutableId";
	protected static final String		ATTRIBUTE_FORMAT_IMMUTABLE_ID		= "http://schemas.microsoft.com/LiveID/Federation/2008/05";
	protected static final String		LOGIN_ENDPOINT_BINDING				= "POST";
	protected static final String		LOGIN_ENDPOINT_LOCATION				= "/login.srf";
	protected static final String		LOGOUT_ENDPOINT_BINDING				= "POST";
	protected static final String		LOGOUT_ENDPOINT_LOCATION			= "/logout.srf";
	/**
	 * The single assertion consumer endpoint sits at this index and is also marked as the default.
	 */
	protected static final int			DEFAULT_ENDPOINT_INDEX				= 0;

	protected static final String		CONNECTION_ID						= "urn:federation:MicrosoftOnline";
	protected static final String		BASE_URL							= "https://login.microsoftonline.com";
	protected static final String		CONNECTION_NAME						= ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();
	/**
	 * The token validity window runs from 5 minutes before to 60 minutes after issuance.
	 */
	protected static final int			DEFAULT_BEFORE_MINUTES				= 5;
	protected static final int			DEFAULT_AFTER_MINUTES				= 60;

	/**
	 * Returns null when loading the template throws or yields no deserializer. When the template
	 * parses but reports problems, a blank SpConnection is used instead, and all fixed settings
	 * below are still applied to it.
	 */
	public ConnectionBase build(SimpleFieldList fieldList) {
		SpConnection aadConnection = null;
		ConnectionDeserializer deserializer = null;
		
		try {
			deserializer = getConnectionDeserializer();
		} catch (InvalidXmlException | XmlException | IOException e1) {
			// Only the exception message is logged here, not the stack trace.
			log.error("Unable to load AAD Connection Template: " + e1.getMessage());
		}
		
		if (deserializer != null) {

			List<String> problems = deserializer.getProblems();
			if (problems.isEmpty()) {
				aadConnection = (SpConnection) deserializer.getConnection();
			} else {
				log.error("Unable to load AAD Connection Template: " + problems.toString());
				aadConnection = new SpConnection();
			}

			// Protocol, name and entity ID are always set from constants, whatever the template
			// resource contained.
			aadConnection.setProtocol(wsFed);
			aadConnection.setName(CONNECTION_NAME);
			aadConnection.setEntityId(CONNECTION_ID);

			// If the constant fails to parse, baseUrl stays null and is still assigned.
			URL baseUrl = null;
			try {
				baseUrl = new URL(BASE_URL);
			} catch (MalformedURLException e) {
				log.error("Error creating URL: " + e.getMessage());
			}
			aadConnection.setBaseUrl(baseUrl);

			aadConnection.setOrganization(null);

			// All four profiles are enabled, including IdP-initiated logout.
			EnabledProfiles enabledProfiles = new EnabledProfiles();
			enabledProfiles.setIdpInitiatedSLOEnabled(true);
			enabledProfiles.setIdpInitiatedSSOEnabled(true);
			enabledProfiles.setSpInitiatedSLOEnabled(true);
			enabledProfiles.setSpInitiatedSSOEnabled(true);
			aadConnection.setEnabledProfiles(enabledProfiles);

			aadConnection.getIncomingBindings().setArtifactBinding(false);
			aadConnection.getIncomingBindings().setPostBinding(true);
			aadConnection.getIncomingBindings().setRedirectBinding(true);
			aadConnection.getIncomingBindings().setSoapBinding(false);

			AttributeContract attributeContract = new AttributeContract();
			attributeContract
				.addMutableAttributeName(ATTRIBUTE_NAME_UPN);
			attributeContract.addMutableAttributeInfo(ATTRIBUTE_NAME_UPN,
				ATTRIBUTE_FORMAT_UPN);
			attributeContract
				.addMutableAttributeName(ATTRIBUTE_NAME_IMMUTABLE_ID);
			attributeContract.addMutableAttributeInfo(
				ATTRIBUTE_NAME_IMMUTABLE_ID,
				ATTRIBUTE_FORMAT_IMMUTABLE_ID);
			aadConnection.setAttributeContract(attributeContract);

			// Login goes to a POST endpoint at /login.srf, registered at index 0 and made the
			// default.
			IndexedEndpoints singleSignOnServices = new IndexedEndpoints();
			List<Endpoint> loginEndpoints = new ArrayList<Endpoint>();
			Endpoint loginEndpoint = new Endpoint(LOGIN_ENDPOINT_BINDING,
					LOGIN_ENDPOINT_LOCATION);
			loginEndpoints.add(loginEndpoint);
			singleSignOnServices.setEndpoint(DEFAULT_ENDPOINT_INDEX, loginEndpoint);
			singleSignOnServices.setDefault(DEFAULT_ENDPOINT_INDEX);
			aadConnection.setAssertionConsumerServiceEndpoints(singleSignOnServices);

			// Logout uses a separate POST endpoint at /logout.srf.
			EndpointGroup singleLogoutServices = new EndpointGroup();
			List<Endpoint> logoutEndpoints = new ArrayList<Endpoint>();
			Endpoint logoutEndpoint = new Endpoint(LOGOUT_ENDPOINT_BINDING,
					LOGOUT_ENDPOINT_LOCATION);
			logoutEndpoints.add(logoutEndpoint);
			singleLogoutServices.setEndpoints(logoutEndpoints);
			aadConnection.setSingleLogoutServices(singleLogoutServices);

			// WS-Trust reuses the UPN and ImmutableId names without formats, and issues SAML 1.1
			// tokens valid within the configured window.
			WsTrustTokenAttributeContract wsTrustAttributeContract = new WsTrustTokenAttributeContract();
			wsTrustAttributeContract.addMutableAttributeName(ATTRIBUTE_NAME_UPN);
			wsTrustAttributeContract.addMutableAttributeName(ATTRIBUTE_NAME_IMMUTABLE_ID);
			WsTrustFederatedWscSettings wsTrustSettings = new WsTrustFederatedWscSettings();
			wsTrustSettings.setAttributeContract(wsTrustAttributeContract);
			wsTrustSettings.setAssertionValidityBeforeMinutes(DEFAULT_BEFORE_MINUTES);
			wsTrustSettings.setAssertionValidityAfterMinutes(DEFAULT_AFTER_MINUTES);
			wsTrustSettings.setTokenType("http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV1.1");
			aadConnection.setWsTrustSettings(wsTrustSettings);

			// The entity ID was set to CONNECTION_ID above, so the provisioner config is always
			// keyed by that constant. It is added only when the license and GUI settings allow
			// provisioning.
			if (LicenseManager.isSaasProvisioningEnabled()
					&& ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
				ProvisionerConfig provisionerConfig = new ProvisionerConfig(aadConnection.getEntityId());
				aadConnection.addConnectionModuleConfiguration(provisionerConfig);
			}
			
		}
		return aadConnection;
	}
	
	/**
	 * Reads the template through the context class loader. Returns null when the resource content
	 * is not an InputStream, and rethrows I/O failures to build.
	 */
	private ConnectionDeserializer getConnectionDeserializer() throws InvalidXmlException, XmlException, IOException {

		ConnectionDeserializer deserializer = null;
		Enumeration<URL> resources = null;
		InputStream aadInputStream = null;

		try {
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			resources = classLoader.getResources(AAD_METADATA_LOCATION);
			// Takes the first match. With no match on the classpath, nextElement throws
			// NoSuchElementException, which neither this method nor build catches.
			URL url = resources.nextElement();

			// Extra copies only trigger a warning; the first one found is used.
			if (resources.hasMoreElements()) {
				log.warn("Multiple xml template files detected. Loading the "
						+ "first found. (" + AAD_METADATA_LOCATION + ")");
			}

			Object content = url.getContent();
			if (content instanceof InputStream) {

				aadInputStream = (InputStream) content;

				// Built inside the try, so the stream is consumed before the finally block closes
				// it.
				deserializer = new ConnectionDeserializer (aadInputStream);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			// Runs on every exit path, including after the rethrow above.
			Closer.close(aadInputStream);
		}
		return deserializer;
	}

}
