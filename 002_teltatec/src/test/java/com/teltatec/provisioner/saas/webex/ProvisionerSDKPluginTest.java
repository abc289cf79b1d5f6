package com.teltatec.provisioner.saas.webex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

import stubs.saas.WebExStub;

/**
 * The plug-in as the runner creates it, against the WebEx stand-in on a free port. The service
 * address is read once per JVM, so all tests share one stand-in and use their own user ids.
 */
public class ProvisionerSDKPluginTest {

    private static WebExStub stub;

    @BeforeClass
    public static void startStub() throws IOException {
        stub = WebExStub.start(0);
        // This is set in @BeforeClass so it is in place before the first plug-in of this class
        // reads it.
        System.setProperty("webex.domain", ":" + stub.getPort() + "/WBXService/XMLService");
    }

    /** The plug-in with the stand-in's connection fields, changed by NAME=value overrides. */
    private static ProvisionerSDKPlugin plugin(String... overrides) throws Exception {
        // Properties lets an override replace a default of the same name, so PASSWORD=wrong
        // replaces the administrator password.
        Properties values = new Properties();
        values.setProperty("WEBEX_ID", WebExStub.ADMIN_ID);
        values.setProperty("PASSWORD", WebExStub.ADMIN_PASSWORD);
        values.setProperty("SITE_NAME", "localhost");
        values.setProperty("SITE_ID", Long.toString(WebExStub.SITE_ID));
        for (String override : overrides) {
            // Each override is split at its first '=', so a value may itself contain '='. An
            // override with no '=' makes substring throw StringIndexOutOfBoundsException.
            values.setProperty(override.substring(0, override.indexOf('=')), override.substring(override.indexOf('=') + 1));
        }
        SimpleFieldList fields = new SimpleFieldList();
        // stringPropertyNames has no fixed order, so the fields are added in no particular order.
        for (String name : values.stringPropertyNames()) {
            fields.addField(new Field(name, values.getProperty(name)));
        }
        ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
        // The same fields serve as the plug-in's parameters and as its connection fields before
        // the session starts.
        plugin.setParameters(fields);
        plugin.initSaasConnection(fields.getFields());
        plugin.startSession();
        return plugin;
    }

    private static SaasUserData user(String guid, String... attributes) {
        // Pairs are added one at a time, so repeating a name such as meetingType gives that
        // attribute several values.
        SaasUserData user = new SaasUserData(guid);
        for (String attribute : attributes) {
            user.addAttribute(attribute.substring(0, attribute.indexOf('=')), attribute.substring(attribute.indexOf('=') + 1));
        }
        return user;
    }

    private static String create(ProvisionerSDKPlugin plugin, String id) throws SaasPluginException {
        // The empty guid marks a user not yet in WebEx. The returned string is the new user's
        // guid, which is its webexId, or null when creating is switched off.
        return plugin.createUser(user("", "webexId=" + id, "firstName=First", "lastName=Last",
                "email=" + id + "@example.com", "password=Secret-123"));
    }

    /**
     * Passes only when job throws SaasPluginException with a message containing expected. A normal
     * return reaches fail, and a mismatch shows the actual message.
     */
    private static void assertFails(String expected, ThrowingRunnable job) {
        try {
            job.run();
            fail("expected " + expected);
        } catch (SaasPluginException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    /**
     * Needed because Runnable cannot throw the checked SaasPluginException that the tests' lambdas
     * throw.
     */
    private interface ThrowingRunnable {
        void run() throws SaasPluginException;
    }

    @Test
    public void describesItself() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        assertEquals("WebEx", plugin.getId());
        assertEquals("WebEx Connector", plugin.getDescription());
        List<String> names = new ArrayList<String>();
        for (FieldDescriptor descriptor : plugin.getConnectionParameterDescriptors()) {
            names.add(descriptor.getName() + "=" + descriptor.getDefaultValue());
        }
        // Descriptors come in enum order: the required fields and the partner id have no default,
        // and the three switches default to true.
        assertEquals(Arrays.asList("WEBEX_ID=null", "PASSWORD=null", "SITE_NAME=null", "SITE_ID=null",
                "PARTNER_ID=null", "CREATE_NEW_USERS=true", "UPDATE_NEW_USERS=true", "DISABLE_USERS=true"), names);
        List<String> codes = new ArrayList<String>();
        for (SaasPluginFieldInfo info : plugin.getFieldInfo()) {
            codes.add(info.getCode());
        }
        assertTrue(codes.containsAll(Arrays.asList("webexId", "email", "firstName", "meetingType", "timezone")));
        // active and newWebexId are not offered as mappable fields, and active also has no default
        // mapping.
        assertFalse(codes.contains("active") || codes.contains("newWebexId"));
        Properties mappings = plugin.loadDefaultMappings();
        assertEquals("uid", mappings.getProperty("saas.webexId"));
        assertNull(mappings.getProperty("saas.active"));
    }

    @Test
    public void checksTheConnectionWithTheAdministratorsCredentials() throws Exception {
        plugin().checkSaasConnection();
        ProvisionerSDKPlugin wrongPassword = plugin("PASSWORD=wrong");
        // The message must carry the plug-in error code and the service's exception id exactly as
        // written.
        assertFails("[SWBX007] WebEx responded with Exception Id: [030002]", () -> wrongPassword.checkSaasConnection());
        ProvisionerSDKPlugin wrongSiteId = plugin("SITE_ID=site");
        // A non-numeric site id is rejected with a format error.
        assertFails("Error with SiteID format", () -> wrongSiteId.checkSaasConnection());
    }

    @Test
    public void getsAUserByWebExIdOrElseByEmail() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        create(plugin, "get1");
        SaasUserData byId = plugin.getUser("get1", null);
        assertEquals("get1", byId.getSaasUserGuid());
        assertEquals("First", byId.getAttributeFirstValue("firstName"));
        assertTrue(byId.isAccountEnabled());
        // An unknown id falls back to the email, and a null id goes straight to the email lookup.
        // When neither finds a user, the result is null, not an exception.
        assertEquals("get1", plugin.getUser("unknown", "get1@example.com").getSaasUserGuid());
        assertEquals("get1", plugin.getUser(null, "get1@example.com").getSaasUserGuid());
        assertNull(plugin.getUser("unknown", null));
        assertNull(plugin.getUser("unknown", "nobody@example.com"));
    }

    @Test
    public void createsAUser() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        SaasUserData user = user("", "webexId=create1", "firstName=Ann", "lastName=Lee", "email=create1@example.com",
                "password=Secret-123", "city=Oslo", "meetingType=214", "meetingType=215",
                "timezone=GMT+01:00, Europe (Berlin)");
        assertEquals("create1", plugin.createUser(user));
        SaasUserData created = plugin.getUser("create1", null);
        assertEquals("Oslo", created.getAttributeFirstValue("city"));
        // Both meetingType values come back as strings, in the order they were sent.
        assertEquals(Arrays.asList("214", "215"), created.getAttributeValues("meetingType"));
        // The time zone goes in and comes back as the exact WebEx text.
        assertEquals("GMT+01:00, Europe (Berlin)", created.getAttributeFirstValue("timezone"));
        assertTrue(created.isAccountEnabled());
    }

    @Test
    public void createMapsDuplicatesAndBadValuesAndSkipsWhenCreatingIsOff() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        create(plugin, "create2");
        // Creating the same webexId a second time fails with code SWBX005.
        assertFails("[SWBX005] WebEx responded with Exception Id: [030004]", () -> create(plugin, "create2"));
        assertFails("Invalid TimeZone value provided: Mars", () -> plugin.createUser(user("", "webexId=create3",
                "firstName=A", "lastName=B", "email=create3@example.com", "password=Secret-123", "timezone=Mars")));
        SaasUserData disabled = user("", "webexId=create4", "firstName=A", "lastName=B",
                "email=create4@example.com", "password=Secret-123");
        // A user created with account enabled set to false reads back as disabled.
        disabled.setAccountEnabled(false);
        plugin.createUser(disabled);
        assertFalse(plugin.getUser("create4", null).isAccountEnabled());

        // With CREATE_NEW_USERS=false the call returns null, and the lookup afterwards confirms no
        // user was created.
        assertNull(create(plugin("CREATE_NEW_USERS=false"), "create5"));
        assertNull(plugin.getUser("create5", null));
    }

    @Test
    public void updatesAUserAndRenamesIt() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        create(plugin, "update1");
        // Only title is sent, and firstName is kept, so an update changes only the attributes it
        // is given.
        assertEquals("update1", plugin.updateUser(user("update1"), user("update1", "webexId=update1", "title=Lead")));
        assertEquals("Lead", plugin.getUser("update1", null).getAttributeFirstValue("title"));
        assertEquals("First", plugin.getUser("update1", null).getAttributeFirstValue("firstName"));

        // A webexId that differs from the guid renames the user. The call returns the new id, the
        // old id no longer resolves, and the earlier attributes and enabled state carry over.
        assertEquals("update1b", plugin.updateUser(user("update1"), user("update1", "webexId=update1b")));
        assertNull(plugin.getUser("update1", null));
        assertEquals("Lead", plugin.getUser("update1b", null).getAttributeFirstValue("title"));
        assertTrue(plugin.getUser("update1b", null).isAccountEnabled());
    }

    @Test
    public void updateReportsUnknownUsersAndSkipsWhenUpdatingIsOff() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // Updating an unknown guid fails with code SWBX001.
        assertFails("[SWBX001]", () -> plugin.updateUser(user("nobody"), user("nobody", "webexId=nobody", "title=X")));
        create(plugin, "update2");
        // With updating off, the call returns null and the title stays unset.
        assertNull(plugin("UPDATE_NEW_USERS=false").updateUser(user("update2"), user("update2", "title=Lead")));
        assertNull(plugin.getUser("update2", null).getAttributeFirstValue("title"));
    }

    @Test
    public void disablesAUserUnlessDisablingIsOff() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        create(plugin, "disable1");
        SaasUserData disabled = user("disable1", "webexId=disable1");
        disabled.setAccountEnabled(false);
        // With DISABLE_USERS=false the disable is skipped: null is returned and the user stays
        // enabled.
        assertNull(plugin("DISABLE_USERS=false").updateUser(user("disable1", "webexId=disable1"), disabled));
        assertTrue(plugin.getUser("disable1", null).isAccountEnabled());

        // With disabling on, the update returns the guid, and the user becomes disabled while
        // keeping its other attributes.
        assertEquals("disable1", plugin.updateUser(user("disable1", "webexId=disable1"), disabled));
        SaasUserData read = plugin.getUser("disable1", null);
        assertFalse(read.isAccountEnabled());
        assertEquals("First", read.getAttributeFirstValue("firstName"));
    }
}
