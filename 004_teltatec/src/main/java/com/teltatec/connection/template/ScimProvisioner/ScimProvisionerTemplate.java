/*
 * Supplies the SCIM connection template. The constructor tries to read provisioner information
 * from a JSON class-path resource, and getId and getDescription prefer those values over the enum
 * defaults in ProvisionerInformationKey. getConnection asks getConnectionDeserializer for a parser
 * over an XML connection definition loaded through the thread context class loader. It clears the
 * parsed connection's organization and attaches a provisioner configuration when SaaS provisioning
 * is licensed and enabled in the GUI. Parse problems and the XML and IO exceptions are logged, and
 * the method then returns null instead of throwing.
 */
package com.teltatec.connection.template.ScimProvisioner;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teltatec.common.util.Closer;
import com.teltatec.common.util.xml.InvalidXmlException;
import com.teltatec.integrations.provisioner.ScimProvisioner.ProvisionerInformationKey;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.api.ConnectionDeserializer;
import org.sourceid.util.license.LicenseManager;

public class ScimProvisionerTemplate implements ConnectionTemplate {
    private static final long serialVersionUID = 1L;
    private static Log log = LogFactory.getLog(ScimProvisionerTemplate.class);

    public static final String TEMPLATE_ID = ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();
    public static final String TEMPLATE_DESCRIPTION = ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();

    /**
     * Class-path resource name, resolved with getResources in getConnectionDeserializer.
     */
    private static final String SCIM_CONNECTION = "com/teltatec/connection/template/scim/xml/scim-connection.xml";

    /**
     * Stays empty if the JSON resource is missing or unreadable, or if the JSON has no
     * provisionerInformation property; the getters then fall back to the enum constants.
     */
    private Optional<ScimProvisionerInformation> info = Optional.empty();

    public ScimProvisionerTemplate() {
        ObjectMapper mapper = new ObjectMapper();
        InputStream is = null;
        try {
            is = this.getClass().getClassLoader().getResourceAsStream("generic_scim_attributes.json");
            ScimProvisionerConfiguration config = mapper.readValue(is, ScimProvisionerConfiguration.class);
            // ofNullable keeps info empty when the JSON parses but the property is absent.
            info = Optional.ofNullable(config.getProvisionerInformation());
        } catch (IOException | IllegalArgumentException e) {
            // do nothing
        } finally {
            // The stream is closed even when parsing failed. A close failure is ignored because
            // the configuration has either loaded already or been given up.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
    }

    @Override
    public List<FieldDescriptor> getFieldDescriptors() {
        return null;
    }

    @Override
    public String getId() {
        // With no JSON information this returns TEMPLATE_ID, which is "scim" from
        // ProvisionerInformationKey.
        if (this.info.isPresent()) {
            return this.info.get().getKey();
        }

        return TEMPLATE_ID;
    }

    @Override
    public String getDescription() {
        // Falls back to "SCIM Connector" when no JSON information was loaded.
        if (this.info.isPresent()) {
            return this.info.get().getDisplayName();
        }

        return TEMPLATE_DESCRIPTION;
    }

    @Override
    public ConnectionBase getConnection(SimpleFieldList fieldList) {
        // Stays null when the deserializer is null or when any caught exception occurs, so the
        // method returns null in those cases.
        SpConnection spConnection = null;
        try {
            ConnectionDeserializer deserializer = getConnectionDeserializer();
            if (deserializer != null) {
                List<String> problems = deserializer.getProblems();
                // Any reported problem aborts the load, so only a cleanly parsed connection is
                // used.
                if (problems.isEmpty()) {
                    // The cast assumes the XML template describes an SP connection.
                    spConnection = (SpConnection) deserializer.getConnection();
                } else {
                    log.error("Unable to load PluginName Connection Template: " + problems.toString());
                    return null;
                } //unable to read in xml properly

                // This is reached only after a clean parse, so spConnection is non-null here.
                spConnection.setOrganization(null);

                // Both the license flag and the global GUI setting must be true before
                // provisioning is attached.
                if (LicenseManager.isSaasProvisioningEnabled() && ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()) {
                    // The provisioner configuration is keyed by the template connection's entity
                    // ID.
                    ProvisionerConfig provisionerConfig = new ProvisionerConfig(spConnection.getEntityId());
                    spConnection.addConnectionModuleConfiguration(provisionerConfig);
                }
            }
        } catch (InvalidXmlException e) {
            log.error("Unable to load PluginName Connection Template: " + e.getMessage());
        } catch (XmlException e) {
            log.error("Unable to load PluginName Connection Template: " + e.getMessage());
        } catch (IOException e) {
            log.error("Unable to load PluginName Connection Template: " + e.getMessage());
        }
        return spConnection;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public List<String> checkPrerequisites() {
        return null;
    }

    /**
     * Takes the first class-path match for SCIM_CONNECTION and wraps its content in a
     * ConnectionDeserializer. It returns null when the URL content is not an InputStream. The
     * stream is closed in the finally block after the ConnectionDeserializer constructor has run.
     */
    private ConnectionDeserializer getConnectionDeserializer() throws InvalidXmlException, XmlException, IOException {
        ConnectionDeserializer deserializer = null;
        Enumeration<URL> resources = null;
        InputStream inputStream = null;
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            resources = classLoader.getResources(SCIM_CONNECTION);
            URL url = resources.nextElement();
            // Duplicate copies on the class path are tolerated; only the first one is used, and a
            // warning is logged.
            if (resources.hasMoreElements()) {
                log.warn("Multiple xml template files detected. Loading the first found. (" + SCIM_CONNECTION + ")");
            }
            Object content = url.getContent();
            if (content instanceof InputStream) {
                inputStream = (InputStream) content;
                deserializer = new ConnectionDeserializer(inputStream);
            }
        } catch (IOException e) {
            // Rethrown so getConnection logs it; the finally block still closes the stream first.
            throw e;
        } finally {
            Closer.close(inputStream);
        }
        return deserializer;
    }
}
