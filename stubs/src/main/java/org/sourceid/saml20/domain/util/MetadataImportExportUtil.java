// Stand-in for the host server's SAML 2.0 metadata import: one connection per EntityDescriptor, an SpConnection
// (entity id, name, assertion consumer services, base URL) for each one with an SPSSODescriptor.
package org.sourceid.saml20.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.IndexedEndpoints;
import org.sourceid.saml20.domain.SpConnection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class MetadataImportExportUtil {

    static final String MD = "urn:oasis:names:tc:SAML:2.0:metadata";

    private MetadataImportExportUtil() {
    }

    public static List<ConnectionBase> importMetadata(InputStream in) throws MetadataImportException {
        Element root = parse(in).getDocumentElement();
        if (!MD.equals(root.getNamespaceURI())
                || !("EntityDescriptor".equals(root.getLocalName()) || "EntitiesDescriptor".equals(root.getLocalName()))) {
            throw new MetadataImportException("Not SAML 2.0 metadata: root element " + root.getNodeName());
        }
        List<ConnectionBase> connections = new ArrayList<ConnectionBase>();
        NodeList entities = "EntityDescriptor".equals(root.getLocalName()) ? null
                : root.getElementsByTagNameNS(MD, "EntityDescriptor");
        for (int i = 0; entities == null ? i < 1 : i < entities.getLength(); i++) {
            Element entity = entities == null ? root : (Element) entities.item(i);
            connections.add(toConnection(entity));
        }
        return connections;
    }

    static Document parse(InputStream in) throws MetadataImportException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            return builder.parse(new NotClosingInputStream(in));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new MetadataImportException("Unable to read the metadata: " + e.getMessage(), e);
        }
    }

    static ConnectionBase toConnection(Element entity) {
        Element sp = firstChild(entity, "SPSSODescriptor");
        ConnectionBase connection = sp == null ? new ConnectionBase() : new SpConnection();
        connection.setEntityId(entity.getAttribute("entityID"));
        connection.setName(entity.getAttribute("entityID"));
        if (sp != null) {
            IndexedEndpoints acs = new IndexedEndpoints();
            URL baseUrl = null;
            NodeList services = sp.getElementsByTagNameNS(MD, "AssertionConsumerService");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                String location = service.getAttribute("Location");
                String index = service.getAttribute("index");
                int position = index.isEmpty() ? acs.getEndpoints().size() : Integer.parseInt(index.trim());
                acs.setEndpoint(position, new Endpoint(service.getAttribute("Binding"), location));
                if ("true".equals(service.getAttribute("isDefault"))) {
                    acs.setDefault(position);
                }
                if (baseUrl == null) {
                    baseUrl = baseUrlOf(location);
                }
            }
            acs.getEndpoints().removeIf(e -> e == null);
            ((SpConnection) connection).setAssertionConsumerServiceEndpoints(acs);
            ((SpConnection) connection).setBaseUrl(baseUrl);
        }
        return connection;
    }

    private static URL baseUrlOf(String location) {
        try {
            URL url = new URL(location);
            return new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && MD.equals(child.getNamespaceURI()) && localName.equals(child.getLocalName())) {
                return (Element) child;
            }
        }
        return null;
    }

    /** The callers close their stream themselves. */
    private static class NotClosingInputStream extends java.io.FilterInputStream {
        NotClosingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
