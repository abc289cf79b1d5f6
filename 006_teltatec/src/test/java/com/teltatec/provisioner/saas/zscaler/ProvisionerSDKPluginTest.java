/*
 * Runs the plug-in end to end against a ScimStub that is started before each test and stopped
 * after it, so every test starts with an empty service. Each plug-in is built by plugin(), which
 * fills the default connection fields, applies the given overrides, then calls setParameters,
 * initSaasConnection and startSession in that order. Tests check both what the plug-in returns and
 * what the stub actually stores, which get() reads directly over HTTP. Error cases assert the ZPA
 * message codes the plug-in raises.
 */
package com.teltatec.provisioner.saas.zscaler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

import stubs.saas.ScimStub;

/**
 * Runs the plug-in as the host does (saved connection fields, initSaasConnection) against the SCIM stand-in on a
 * free port.
 */
public class ProvisionerSDKPluginTest {

    /**
     * A new instance is made for each test, so state never carries over from one test to the next.
     */
    private ScimStub scim;

    @Before
    public void startScim() throws Exception {
        // Port 0 lets the stub take any free port; base() reads the port back through getPort.
        scim = ScimStub.start(0);
    }

    @After
    public void stopScim() {
        scim.stop();
    }

    @Test
    public void describesTheConnector() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        assertEquals("ZPA", plugin.getId());
        assertEquals("ZScaler ZPA Connector", plugin.getDescription());
        // Both the names and their order must match exactly, including the "Provisioning Options"
        // heading.
        assertEquals(Arrays.asList("BASE_URL", "BEARER_TOKEN", "Provisioning Options", "CREATE_NEW_USERS",
                "UPDATE_NEW_USERS", "REMOVE_USERS_PROV_OPT", "REMOVE_ACTION"),
                plugin.getConnectionParameterDescriptors().stream().map(FieldDescriptor::getName).collect(Collectors.toList()));
        List<String> codes = plugin.getFieldInfo().stream().map(SaasPluginFieldInfo::getCode).collect(Collectors.toList());
        assertEquals("userName", codes.get(0));
        assertTrue(codes.containsAll(Arrays.asList("givenName", "familyName", "displayName", "workEmail", "externalId")));
        // active and id are not offered as mappable fields.
        assertFalse(codes.contains("active") || codes.contains("id"));
        Properties mappings = plugin.loadDefaultMappings();
        assertEquals("mail", mappings.getProperty("directory.activedirectory.userName"));
        assertEquals("givenName", mappings.getProperty("saas.givenName"));
    }

    @Test
    public void checksTheConnectionWithTheBearerToken() throws Exception {
        // The default stub token passes; the failing case below must report the ZPA007 code.
        plugin().checkSaasConnection();
        try {
            plugin("BEARER_TOKEN", "wrong-token").checkSaasConnection();
            fail("a wrong token must fail the check");
        } catch (SaasPluginException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[ZPA007]"));
        }
    }

    @Test
    public void getsAUserByGuidThenByUserName() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // An empty guid marks a new user; the guid returned is the one the service assigned.
        String guid = plugin.createUser(user("", "userName", "ann@example.com", "givenName", "Ann"));

        SaasUserData byGuid = plugin.getUser(guid, null);
        assertEquals("ann@example.com", byGuid.getAttributeFirstValue("userName"));
        assertEquals("Ann", byGuid.getAttributeFirstValue("givenName"));
        assertTrue(byGuid.isAccountEnabled());
        // An unknown guid falls back to a lookup by userName.
        assertEquals(guid, plugin.getUser("unknown-guid", "ann@example.com").getSaasUserGuid());
        // When the fallback finds no match, the result is null rather than an exception.
        assertNull(plugin.getUser("unknown-guid", "nobody@example.com"));
        assertNull(plugin.getUser("unknown-guid", null));
        try {
            // In contrast to a missing user, a rejected request must be thrown as an error.
            plugin("BEARER_TOKEN", "wrong-token").getUser(guid, null);
            fail("a refused lookup is an error, not a user that is missing");
        } catch (SaasPluginException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[ZPA007]"));
        }
    }

    @Test
    public void createsAndUpdatesUsersUnlessSwitchedOff() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String guid = plugin.createUser(user("", "userName", "bob@example.com", "familyName", "Ray", "workEmail", "bob@example.com"));
        assertEquals(guid, plugin.updateUser(new SaasUserData(guid), user(guid, "userName", "bob@example.com", "displayName", "Bobby")));
        // a PUT replaces the user: what the update leaves out is taken from the service
        JsonNode bob = get("/Users/" + guid);
        assertEquals("Bobby", bob.path("displayName").asText());
        assertEquals("Ray", bob.path("name").path("familyName").asText());
        assertEquals("bob@example.com", bob.path("emails").get(0).path("value").asText());

        // Both switches are off: create returns null and makes nothing, so the name lookup finds
        // no user.
        ProvisionerSDKPlugin off = plugin("CREATE_NEW_USERS", "false", "UPDATE_NEW_USERS", "false");
        assertNull(off.createUser(user("", "userName", "cid@example.com")));
        assertNull(off.getUser("", "cid@example.com"));
        // The update is skipped and returns null; the check that follows confirms the stored
        // displayName is unchanged.
        assertNull(off.updateUser(new SaasUserData(guid), user(guid, "userName", "bob@example.com", "displayName", "Robert")));
        assertEquals("Bobby", get("/Users/" + guid).path("displayName").asText());
    }

    @Test
    public void disablesOrDeletesRemovedUsers() throws Exception {
        String guid = plugin().createUser(user("", "userName", "dan@example.com", "displayName", "Dan"));
        // With removal handling off, a disabled account leaves the user active.
        plugin("REMOVE_USERS_PROV_OPT", "false").updateUser(new SaasUserData(guid), disabled(guid, "userName", "dan@example.com"));
        assertTrue(get("/Users/" + guid).path("active").asBoolean());

        // with updates off, a disable changes nothing but the active flag
        assertEquals(guid, plugin("UPDATE_NEW_USERS", "false").updateUser(new SaasUserData(guid),
                disabled(guid, "userName", "dan@example.com", "displayName", "Changed")));
        JsonNode dan = get("/Users/" + guid);
        // Passing true as the default means a missing active field fails the assertion instead of
        // passing it.
        assertFalse(dan.path("active").asBoolean(true));
        assertEquals("Dan", dan.path("displayName").asText());
        assertFalse(plugin().getUser(guid, null).isAccountEnabled());

        // The Delete action still returns the guid, and afterwards the user cannot be found even
        // by name.
        assertEquals(guid, plugin("REMOVE_ACTION", "Delete").updateUser(new SaasUserData(guid), disabled(guid, "userName", "dan@example.com")));
        assertNull(plugin().getUser(guid, "dan@example.com"));
    }

    @Test
    public void reportsTheServiceErrors() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        plugin.createUser(user("", "userName", "eve@example.com"));
        try {
            // The name differs from the existing one only in case, yet it must be refused with
            // ZPA005.
            plugin.createUser(user("", "userName", "EVE@example.com"));
            fail("a second user of the same name must be refused");
        } catch (SaasPluginException e) {
            assertEquals("[ZPA005] ZPA responded with the message: userName 'EVE@example.com' is already in use [EVE@example.com]", e.getMessage());
        }
        try {
            // Updating a guid the service does not know must report ZPA001.
            plugin.updateUser(new SaasUserData("unknown-guid"), user("unknown-guid", "userName", "eve@example.com"));
            fail("an unknown user cannot be updated");
        } catch (SaasPluginException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[ZPA001] Resource Not Found"));
        }
        try {
            // The error message ends with the group name in brackets.
            plugin.createGroup(group(null, "Ghosts", "no-such-user"));
            fail("a member must exist");
        } catch (SaasPluginException e) {
            assertEquals("[ZPA004] ZPA responded with the message: member 'no-such-user' does not exist [Ghosts]", e.getMessage());
        }
    }

    @Test
    public void createsFindsUpdatesAndDeletesGroups() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String ann = plugin.createUser(user("", "userName", "ann@example.com"));
        String bob = plugin.createUser(user("", "userName", "bob@example.com"));

        String guid = plugin.createGroup(group(null, "Engineers", ann));
        assertEquals(Collections.singletonList(ann), members(guid));

        // Searched with an empty guid; doesGroupExist fills in the found guid, as the next
        // assertion checks.
        SaasGroupData byName = group("", "Engineers");
        assertTrue(plugin.doesGroupExist(byName));
        assertEquals(guid, byName.getGuid());
        assertTrue(plugin.doesGroupExist(group(guid, "Old name")));
        // A stale guid falls back to a lookup by name, and that fails only when the name is
        // unknown too.
        assertTrue(plugin.doesGroupExist(group("unknown-guid", "Engineers")));
        assertFalse(plugin.doesGroupExist(group("unknown-guid", "Nobody")));

        // with members: a PATCH of the name and the member list; a group without a guid is found by name
        assertEquals(guid, plugin.updateGroup(group(null, "Engineers", bob, ann), false));
        // The stored member order follows the order in which they were given.
        assertEquals(Arrays.asList(bob, ann), members(guid));
        // without members: a PUT of the name alone, which leaves the group empty
        assertEquals(guid, plugin.updateGroup(group(guid, "Engineering"), false));
        assertEquals("Engineering", get("/Groups/" + guid).path("displayName").asText());
        assertEquals(Collections.emptyList(), members(guid));

        // Without a guid the group is not deleted, which the next assertion shows; only the call
        // with the guid removes it.
        plugin.deleteGroup(group("", "Engineering"));
        assertTrue(plugin.doesGroupExist(group(guid, "Engineering")));
        plugin.deleteGroup(group(guid, "Engineering"));
        assertFalse(plugin.doesGroupExist(group(guid, "Engineering")));
    }

    /** The plug-in as the runner makes it: the default fields, then the given name / value pairs. */
    private ProvisionerSDKPlugin plugin(String... nameValues) throws Exception {
        // Insertion order fixes the order of the fields, and an override replaces a value without
        // moving its field.
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("BASE_URL", base());
        values.put("BEARER_TOKEN", ScimStub.TOKEN);
        values.put("CREATE_NEW_USERS", "true");
        values.put("UPDATE_NEW_USERS", "true");
        values.put("REMOVE_USERS_PROV_OPT", "true");
        values.put("REMOVE_ACTION", "Disable");
        // Arguments are read as name and value pairs, so an odd count throws when the last value
        // is read.
        for (int i = 0; i < nameValues.length; i += 2) {
            values.put(nameValues[i], nameValues[i + 1]);
        }
        SimpleFieldList fields = new SimpleFieldList();
        values.forEach((name, value) -> fields.addField(new Field(name, value)));
        ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
        plugin.setParameters(fields);
        // This must follow setParameters, because it takes its fields from the same list.
        plugin.initSaasConnection(fields.getFields());
        plugin.startSession();
        return plugin;
    }

    private String base() {
        // Ends in a slash, which is why get drops the leading slash of its path.
        return "http://localhost:" + scim.getPort() + "/scim/v2/";
    }

    private static SaasUserData user(String guid, String... nameValues) {
        SaasUserData user = new SaasUserData(guid);
        for (int i = 0; i < nameValues.length; i += 2) {
            user.addAttribute(nameValues[i], nameValues[i + 1]);
        }
        return user;
    }

    private static SaasUserData disabled(String guid, String... nameValues) {
        SaasUserData user = user(guid, nameValues);
        user.setAccountEnabled(false);
        return user;
    }

    private static SaasGroupData group(String guid, String name, String... memberGuids) {
        SaasGroupData group = new SaasGroupData(guid, name);
        // Each member carries only a guid.
        group.setMembersIterator(Arrays.stream(memberGuids).map(SaasUserData::new).iterator());
        return group;
    }

    /** A resource as the stand-in holds it. */
    private JsonNode get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + path.substring(1)).openConnection();
        // Calls the stub directly with the same token, bypassing the plug-in.
        connection.setRequestProperty("Authorization", "Bearer " + ScimStub.TOKEN);
        return new ObjectMapper().readTree(connection.getInputStream());
    }

    /**
     * A group with no members array gives an empty list, because Jackson's missing node has
     * nothing to iterate.
     */
    private List<String> members(String groupGuid) throws Exception {
        List<String> members = new ArrayList<String>();
        get("/Groups/" + groupGuid).path("members").forEach(member -> members.add(member.path("value").asText()));
        return members;
    }
}
