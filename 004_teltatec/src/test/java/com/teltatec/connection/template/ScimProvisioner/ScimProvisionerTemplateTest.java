/*
 * Checks that the template reports its id and description. It also checks that getConnection,
 * given an empty field list, builds an SP connection whose entity id equals the template id, has
 * an assertion consumer endpoint at index 0, and has no connection module configurations.
 */
package com.teltatec.connection.template.ScimProvisioner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.SpConnection;

public class ScimProvisionerTemplateTest {

    @Test
    public void buildsTheSpConnectionOfTheTemplate() {
        ScimProvisionerTemplate template = new ScimProvisionerTemplate();
        assertEquals("scim", template.getId());
        assertEquals("SCIM Connector", template.getDescription());
        // The cast expects getConnection to return an SpConnection; any other type fails the test
        // with a ClassCastException.
        SpConnection connection = (SpConnection) template.getConnection(new SimpleFieldList());
        assertEquals("scim", connection.getEntityId());
        assertEquals("https://localhost/sp/ACS.saml2",
                connection.getAssertionConsumerServiceEndpoints().getEndpoints().get(0).getLocation());
        // not licensed for provisioning: no provisioning configuration is attached
        assertTrue(connection.getConnectionModuleConfigurations().isEmpty());
    }
}
