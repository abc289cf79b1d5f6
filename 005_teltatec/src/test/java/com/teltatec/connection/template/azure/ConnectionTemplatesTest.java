/*
 * Exercises the Azure connection templates and metadata validators against the runner's metadata
 * files, which metadata loads from the classpath. Upload variants receive the XML as bytes. Path
 * variants first get a file with the same XML written into the temporary folder. The host version
 * given to UploadFileUseDeterminer decides between upload and path for the SAML2 template, while
 * the WS-Federation template needs no input. assertRefused checks that a validator rejects a field
 * with a given message fragment.
 */
package com.teltatec.connection.template.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.UploadFileFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.websso.Protocol;

/**
 * The connection templates as the runner creates them, with the runner's metadata files
 * (runner/005-*.xml). The licence check stays in force, so no provisioner is added.
 */
public class ConnectionTemplatesTest {

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards, so files written
     * by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] metadata(String name) throws IOException {
        try (InputStream in = ConnectionTemplatesTest.class.getResourceAsStream("/runner/" + name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4096-byte chunks until read returns -1 at its end; the
            // try-with-resources then closes it.
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /**
     * fail throws an AssertionError, which the ValidationException catch does not take, so a
     * validator that accepts the field fails the test.
     */
    private static void assertRefused(String expected, FieldValidator validator, Field field) {
        try {
            validator.validate(field);
            fail("expected " + expected);
        } catch (ValidationException e) {
            // The actual message is passed as the assertion text, so a mismatch shows what the
            // validator said.
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    @Test
    public void buildsAnSpConnectionFromUploadedMetadata() throws Exception {
        AzureTemplate template = new AzureTemplate();
        assertEquals("AzureActiveDirectorySAML2", template.getId());
        assertTrue(template.getFieldDescriptors().get(0) instanceof UploadFileFieldDescriptor);
        SimpleFieldList fields = new SimpleFieldList();
        // The upload variant takes the raw file bytes under the metadataFile field.
        fields.addField(new Field("metadataFile", metadata("005-sp-metadata.xml")));

        SpConnection connection = (SpConnection) template.getConnection(fields);
        assertEquals("urn:federation:MicrosoftOnline", connection.getEntityId());
        assertEquals("login.microsoftonline.com", connection.getName());
        // Uploaded SAML2 metadata leaves idp single logout off, unlike the WS-Federation
        // connection below, where all four profiles are on.
        assertEquals("idpSSO=true idpSLO=false spSSO=true spSLO=true", connection.getEnabledProfiles().toString());
        assertTrue(connection.getConnectionModuleConfigurations().isEmpty());
    }

    @Test
    public void saml2TemplateTakesAnUploadOrForOlderHostsAServerSidePath() throws Exception {
        // With host version 10.3.0 the template offers an upload, while 6.2.1 below gets a text
        // field for a path on the server.
        AADTemplateSAML2 upload = new AADTemplateSAML2(new AADSAML2ConnectionBaseBuilder(), new UploadFileUseDeterminer("10.3.0"));
        assertTrue(upload.getFieldDescriptors().get(0) instanceof UploadFileFieldDescriptor);
        assertTrue(upload.getNote().startsWith("Click Browse"));

        AADTemplateSAML2 path = new AADTemplateSAML2(new AADSAML2ConnectionBaseBuilder(), new UploadFileUseDeterminer("6.2.1"));
        // a host that names no version gets the server-side path too
        assertTrue(new AADTemplateSAML2().getFieldDescriptors().get(0) instanceof TextFieldDescriptor);
        FieldDescriptor field = path.getFieldDescriptors().get(0);
        assertTrue(field instanceof TextFieldDescriptor);
        assertTrue(field.getDefaultValue().endsWith(File.separator + "saml-metadata.xml"));
        // The file shares the last part of the default value's name and holds the same metadata as
        // the upload test; the field below passes its actual path.
        File file = folder.newFile("saml-metadata.xml");
        Files.write(file.toPath(), metadata("005-sp-metadata.xml"));
        SimpleFieldList fields = new SimpleFieldList();
        fields.addField(new Field("metadataFile", file.getPath()));

        SpConnection connection = (SpConnection) path.getConnection(fields);
        assertEquals("urn:federation:MicrosoftOnline", connection.getEntityId());
        assertEquals("login.microsoftonline.com", connection.getName());
        assertEquals("idpSSO=true idpSLO=false spSSO=true spSLO=true", connection.getEnabledProfiles().toString());
    }

    @Test
    public void buildsTheWsFederationConnectionFromTheBundledXml() throws Exception {
        // An empty field list is enough, because this template builds its connection from bundled
        // XML rather than from user input.
        SpConnection connection = (SpConnection) new AADTemplateWSFed().getConnection(new SimpleFieldList());
        assertEquals(Protocol.WSFED, connection.getProtocol());
        assertEquals("urn:federation:MicrosoftOnline", connection.getEntityId());
        assertEquals("Office 365 Connector", connection.getName());
        assertEquals("https://login.microsoftonline.com", connection.getBaseUrl().toString());
        // The endpoint location is relative; the base URL checked above holds the host.
        assertEquals("/login.srf", connection.getAssertionConsumerServiceEndpoints().getEndpoints().get(0).getLocation());
        assertEquals("idpSSO=true idpSLO=true spSSO=true spSLO=true", connection.getEnabledProfiles().toString());
    }

    @Test
    public void validatorsAcceptOnlyMetadataWithExactlyOneSpConnection() throws Exception {
        FieldValidator upload = new MetadataFileUploadFieldValidator();
        upload.validate(new Field("metadataFile", metadata("005-sp-metadata.xml")));
        // A file that describes two SP connections is refused, and so is XML that is not metadata
        // at all.
        assertRefused("more than one connection", upload, new Field("metadataFile", metadata("005-two-sp-metadata.xml")));
        assertRefused("Error importing metadata file", upload, new Field("metadataFile", "<html/>".getBytes("UTF-8")));

        File one = folder.newFile("one.xml");
        Files.write(one.toPath(), metadata("005-sp-metadata.xml"));
        File two = folder.newFile("two.xml");
        Files.write(two.toPath(), metadata("005-two-sp-metadata.xml"));
        FieldValidator text = new MetadataFileTextFieldValidator();
        text.validate(new Field("metadataFile", one.getPath()));
        assertRefused("more than one connection", text, new Field("metadataFile", two.getPath()));
        // none.xml is never created in the folder, so this path names no existing file.
        assertRefused("metadataFile does not exist.", text, new Field("metadataFile", new File(folder.getRoot(), "none.xml").getPath()));
    }
}
