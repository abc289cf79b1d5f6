/*
 * Tests WebExTemplate by passing it a metadata file as the single metadataFile byte field. A
 * packaged sample metadata resource must give a connection with the expected entity id, name,
 * enabled profiles and incoming bindings, and with no provisioning module. Bytes that are not
 * metadata must give null.
 */
package com.teltatec.connection.template.webex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.SpConnection;

public class WebExTemplateTest {

    private static SimpleFieldList metadataFile(byte[] content) {
        SimpleFieldList fields = new SimpleFieldList();
        fields.addField(new Field("metadataFile", content));
        return fields;
    }

    @Test
    public void buildsAnSpConnectionFromUploadedMetadata() throws Exception {
        ByteArrayOutputStream metadata = new ByteArrayOutputStream();
        // The resource is copied in 4096-byte chunks until read returns -1. If the resource is
        // missing, in is null and the first read throws NullPointerException.
        try (InputStream in = getClass().getResourceAsStream("/runner/002-metadata.xml")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                metadata.write(buffer, 0, n);
            }
        }
        WebExTemplate template = new WebExTemplate();
        assertEquals("WebEx", template.getId());
        SpConnection connection = (SpConnection) template.getConnection(metadataFile(metadata.toByteArray()));
        assertEquals("https://acme.webex.com", connection.getEntityId());
        assertEquals("acme.webex.com", connection.getName());
        // These assertions compare toString output, so they depend on the exact format and order
        // in which those objects print their flags.
        assertEquals("idpSSO=true idpSLO=false spSSO=true spSLO=false", connection.getEnabledProfiles().toString());
        assertEquals("artifact=false post=true redirect=true soap=false", connection.getIncomingBindings().toString());
        // not licensed for provisioning: no provisioning configuration is attached
        assertTrue(connection.getConnectionModuleConfigurations().isEmpty());
    }

    @Test
    public void givesNoConnectionForAFileThatIsNotMetadata() {
        assertNull(new WebExTemplate().getConnection(metadataFile("<html/>".getBytes())));
    }
}
