/*
 * Checks SalesforceContactsTemplate.getConnection against an upload list holding one
 * "metadataFile" field. For readable SP metadata it must give an SpConnection with the expected
 * endpoints, profiles and bindings. For a file that cannot be imported it must give null.
 */
package com.teltatec.connection.template.salesforcecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.SpConnection;

public class SalesforceContactsTemplateTest {

	@Test
	public void buildsAnSpConnectionFromUploadedMetadata() throws Exception {
		SpConnection connection = (SpConnection) new SalesforceContactsTemplate().getConnection(upload(metadata()));

		assertEquals("https://example-org.my.salesforce.com", connection.getEntityId());
		// the endpoint without a location takes the base URL, which stays because another endpoint has its own
		List<Endpoint> endpoints = connection.getAssertionConsumerServiceEndpoints().getEndpoints();
		assertEquals("https://example-org.my.salesforce.com?so=00D000000000001", endpoints.get(0).getLocation());
		assertEquals("https://example-org.my.salesforce.com", endpoints.get(1).getLocation());
		assertEquals("https://example-org.my.salesforce.com", connection.getBaseUrl().toString());
		// These expected strings follow the toString format of the profile and binding objects, so
		// a change there breaks these assertions.
		assertEquals("idpSSO=true idpSLO=false spSSO=false spSLO=false", connection.getEnabledProfiles().toString());
		assertEquals("artifact=false post=true redirect=true soap=false", connection.getIncomingBindings().toString());
		// not licensed for provisioning: no provisioning configuration is attached
		assertTrue(connection.getConnectionModuleConfigurations().isEmpty());
	}

	@Test
	public void metadataThatCannotBeImportedGivesNoConnection() throws Exception {
		// Well-formed XML that is not SP metadata must give null, not an exception.
		assertNull(new SalesforceContactsTemplate().getConnection(upload("<html/>".getBytes(StandardCharsets.UTF_8))));
	}

	private static SimpleFieldList upload(byte[] file) {
		SimpleFieldList fields = new SimpleFieldList();
		fields.addField(new Field("metadataFile", file));
		return fields;
	}

	/** The SP metadata the runner's example uploads. */
	private static byte[] metadata() throws Exception {
		// Reads the classpath resource into a fixed 8192-byte buffer, so the file must fit in it.
		try (InputStream in = SalesforceContactsTemplateTest.class.getResourceAsStream("/runner/001-sp-metadata.xml")) {
			byte[] bytes = new byte[8192];
			int length = 0;
			// Each read asks only for the room that is left. Once the buffer is full it asks for
			// zero bytes, read returns 0 and the loop ends. It also ends at end of stream, where
			// read returns -1.
			for (int n; (n = in.read(bytes, length, bytes.length - length)) > 0;) {
				length += n;
			}
			// Trims the buffer to the bytes actually read, so the template never sees trailing
			// zeros.
			return java.util.Arrays.copyOf(bytes, length);
		}
	}
}
