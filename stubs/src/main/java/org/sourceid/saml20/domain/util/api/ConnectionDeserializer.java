// Stand-in for the host server's reader of a saved connection (XML). The format here is the plainest one: a single
// SAML 2.0 metadata EntityDescriptor holding an SPSSODescriptor, read as MetadataImportExportUtil reads it.
package org.sourceid.saml20.domain.util.api;

import com.teltatec.common.util.xml.InvalidXmlException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;

public class ConnectionDeserializer {

    private final List<String> problems = new ArrayList<String>();
    private ConnectionBase connection;

    /** Reads the stream fully here: the callers close it before they ask for the result. */
    public ConnectionDeserializer(InputStream in) throws InvalidXmlException, XmlException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        List<ConnectionBase> connections;
        try {
            connections = MetadataImportExportUtil.importMetadata(new ByteArrayInputStream(bytes.toByteArray()));
        } catch (MetadataImportException e) {
            if (e.getCause() != null) {
                throw new InvalidXmlException(e.getMessage(), e);
            }
            problems.add(e.getMessage());
            return;
        }
        if (connections.size() != 1 || !(connections.get(0) instanceof SpConnection)) {
            problems.add("Expected one SP connection, found " + connections.size() + " entity descriptor(s)"
                    + (connections.size() == 1 ? " without SPSSODescriptor" : ""));
        } else {
            connection = connections.get(0);
        }
    }

    public List<String> getProblems() {
        return problems;
    }

    public ConnectionBase getConnection() {
        return connection;
    }
}
