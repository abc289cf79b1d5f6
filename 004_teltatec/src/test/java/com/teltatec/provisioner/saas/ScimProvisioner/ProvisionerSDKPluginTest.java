/*
 * Runs ProvisionerSDKPlugin end to end over HTTP against ScimStub, which is started once before
 * all tests and stopped after them. Each plug-in comes from plugin or scim11, which register a new
 * ProvisionerConfig and Channel before initialising it, so plug-ins in one test can differ in
 * settings yet see the same data in the shared stub. Nothing here clears the stub between tests,
 * so each test uses its own user and group names. Results are read back through the plug-in or,
 * for group members, by direct GET requests to the stub.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

import stubs.saas.ScimStub;

/**
 * The plug-in as the runner creates it, against the SCIM stand-in on a free port. Each plug-in is
 * saved under its own channel, as the host does, so its attribute metadata is cached apart.
 */
public class ProvisionerSDKPluginTest {

    /**
     * The prefix ends with a colon, so ACME + "skills" forms the full code of one custom
     * attribute.
     */
    private static final String ACME = "urn:ietf:params:scim:schemas:extension:acme:2.0:User:";
    private static ScimStub stub;
    /**
     * Static and never reset, so numbering continues across tests in one run: the first plug-in
     * gets sp-1 and channel 1, the next sp-2 and channel 2.
     */
    private static int channels;

    @BeforeClass
    public static void startStub() throws IOException {
        // Port 0 lets the system pick a free port; URLs read the chosen port back through
        // stub.getPort().
        stub = ScimStub.start(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** SCIM 2.0 with Basic authentication, changed by NAME=value overrides (NAME= removes a field). */
    private static ProvisionerSDKPlugin plugin(String... overrides) throws Exception {
        // Defaults are SCIM 2.0 with ScimStub's Basic credentials, creating, updating and
        // disabling all on, and removal done by disabling.
        Map<String, String> values = new HashMap<String, String>();
        values.put("SCIM_URL", "http://localhost:" + stub.getPort() + "/scim/v2/");
        values.put("SCIM_VERSION", "2.0");
        values.put("AUTHENTICATION_METHOD", "Basic Authentication");
        values.put("BASIC_AUTH_USER", ScimStub.USER);
        values.put("BASIC_AUTH_PASSWORD", ScimStub.PASSWORD);
        values.put("createNewUsers", "true");
        values.put("updateNewUsers", "true");
        values.put("disableNewUsers", "true");
        values.put("REMOVE_ACTION", "Disable");
        // Each override is split at its first '=', so "USER_FILTER=name.givenName eq \"%s\"" keeps
        // the whole filter. "BASIC_AUTH_PASSWORD=" stores null, which drops the field below. An
        // override without '=' makes substring(0, -1) throw.
        for (String override : overrides) {
            String value = override.substring(override.indexOf('=') + 1);
            values.put(override.substring(0, override.indexOf('=')), value.isEmpty() ? null : value);
        }
        SimpleFieldList fields = new SimpleFieldList();
        for (Map.Entry<String, String> value : values.entrySet()) {
            // Null values are skipped, so a removed default never reaches the plug-in, not even as
            // an empty field.
            if (value.getValue() != null) {
                fields.addField(new Field(value.getKey(), value.getValue()));
            }
        }
        // The pre-increment names the first config "sp-1" with channel 1. It is registered with
        // ProvisionerManager before the plug-in is created.
        ProvisionerConfig config = new ProvisionerConfig("sp-" + ++channels);
        config.getTarget().setParameterValues(fields);
        config.getChannels().add(new Channel(channels));
        ProvisionerManager.addProvisionerConfig(config);

        ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
        // These three calls run in this order. An initialisation error, such as a missing
        // authentication field, surfaces here as SaasPluginException, which the assertFails checks
        // on plugin(...) rely on.
        plugin.setParameters(fields);
        plugin.initSaasConnection(fields.getFields());
        plugin.startSession();
        return plugin;
    }

    private static ProvisionerSDKPlugin scim11(String... overrides) throws Exception {
        // The 1.1 URL and version come first, so caller overrides, applied later by plugin, can
        // replace them. This URL has no trailing slash, unlike the 2.0 default.
        List<String> all = new ArrayList<String>(Arrays.asList("SCIM_URL=http://localhost:" + stub.getPort()
                + "/scim/v1", "SCIM_VERSION=1.1"));
        all.addAll(Arrays.asList(overrides));
        return plugin(all.toArray(new String[0]));
    }

    /**
     * Each attribute is "name=value", split at the first '='. Repeating a name, as with skills,
     * gives that attribute a second value, which reads back as a two-element list.
     */
    private static SaasUserData user(String guid, String... attributes) {
        SaasUserData user = new SaasUserData(guid);
        for (String attribute : attributes) {
            user.addAttribute(attribute.substring(0, attribute.indexOf('=')), attribute.substring(attribute.indexOf('=') + 1));
        }
        return user;
    }

    /**
     * A null or empty guid is allowed, and tests use it to make the plug-in find the group by
     * name. Members are bare guids wrapped in SaasUserData.
     */
    private static SaasGroupData group(String guid, String name, String... memberGuids) {
        SaasGroupData group = new SaasGroupData(guid, name);
        List<SaasUserData> members = new ArrayList<SaasUserData>();
        for (String member : memberGuids) {
            members.add(new SaasUserData(member));
        }
        group.setMembersIterator(members.iterator());
        return group;
    }

    /** The member ids of a group as the service keeps it. */
    private static List<String> members(String version, String groupGuid) throws IOException {
        // Bypasses the plug-in and uses the stub's bearer token even when the plug-in under test
        // uses Basic. version is "v1" or "v2" and picks the path.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + stub.getPort() + "/scim/"
                + version + "/Groups/" + groupGuid).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + ScimStub.TOKEN);
        List<String> members = new ArrayList<String>();
        // path() gives a missing node when there is no members array, so a group without members
        // yields an empty list instead of an exception.
        for (JsonNode member : new ObjectMapper().readTree(connection.getInputStream()).path("members")) {
            members.add(member.path("value").asText());
        }
        return members;
    }

    /**
     * Returns the same object after clearing its enabled flag, so it can wrap user(...) inline.
     */
    private static SaasUserData disabled(SaasUserData user) {
        user.setAccountEnabled(false);
        return user;
    }

    /**
     * Passes only if job throws a SaasPluginException whose message contains expected. The
     * AssertionError from fail is not caught here, and other exceptions propagate, so both fail
     * the test.
     */
    private static void assertFails(String expected, ThrowingRunnable job) throws Exception {
        try {
            job.run();
            fail("expected " + expected);
        } catch (SaasPluginException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    /**
     * Runnable cannot throw checked exceptions, and the plugin helper is declared to throw
     * Exception.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void describesItselfWithTheServicesCustomAttributes() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        assertEquals("scim", plugin.getId());
        assertEquals("SCIM Connector", plugin.getDescription());
        List<String> names = new ArrayList<String>();
        for (FieldDescriptor descriptor : plugin.getConnectionParameterDescriptors()) {
            names.add(descriptor.getName());
        }
        // The form must begin with these four names in this order; the other names are only
        // checked for presence.
        assertEquals(Arrays.asList("SCIM_URL", "SCIM_VERSION", "AUTHENTICATION_METHOD", "Basic Authentication"),
                names.subList(0, 4));
        assertTrue(names.containsAll(Arrays.asList("OAUTH_TOKEN_REQUEST", "PROVISION_DISABLED_USERS", "USE_GROUP_PATCH")));

        Map<String, SaasPluginFieldInfo> fields = new HashMap<String, SaasPluginFieldInfo>();
        for (SaasPluginFieldInfo info : plugin.getFieldInfo()) {
            fields.put(info.getCode(), info);
        }
        // userName must be the first field info and must be both required and unique.
        assertEquals("userName", plugin.getFieldInfo().get(0).getCode());
        assertTrue(fields.get("userName").isRequired() && fields.get("userName").isUnique());
        assertTrue(fields.get("roles").isMultiValue());
        // active is not offered as a field; other tests set the enabled state with
        // setAccountEnabled instead.
        assertFalse(fields.containsKey("active"));
        // A custom attribute's label drops the long URN prefix and keeps the extension's short
        // name, a colon and the attribute name.
        assertEquals("acme:clearanceLevel", fields.get(ACME + "clearanceLevel").getLabel());
        assertEquals(Arrays.asList("Custom attribute"), fields.get(ACME + "skills").getNotes());
        // binary and read-only schema attributes are not offered
        assertFalse(fields.containsKey(ACME + "photoData") || fields.containsKey(ACME + "lastLogin"));

        // Keys use "saas.<code>" for the plug-in side and "directory.<type>.<code>" for a
        // directory, as the two checked here show.
        Properties mappings = plugin.loadDefaultMappings();
        assertEquals("uid", mappings.getProperty("saas.userName"));
        assertEquals("mail", mappings.getProperty("directory.activedirectory.workEmail"));

        // an explicit URN list replaces the default choice of user extensions
        List<String> codes = new ArrayList<String>();
        // A second plug-in is a new config and channel, so its field list is built again from the
        // explicit URN list.
        for (SaasPluginFieldInfo info : plugin("SCHEMA_EXTENSION_URNS=urn:ietf:params:scim:schemas:extension:enterprise:2.0:User").getFieldInfo()) {
            codes.add(info.getCode());
        }
        assertTrue(codes.contains("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User:costCenter"));
        assertFalse(codes.contains(ACME + "skills"));
    }

    @Test
    public void initialisingRequiresTheFieldsOfTheAuthenticationMethod() throws Exception {
        // Each case leaves out a field the chosen method needs: the Basic password, the bearer
        // token, or the client-credentials token endpoint. The message names what is missing.
        assertFails("Username and Password for Basic Auth", () -> plugin("BASIC_AUTH_PASSWORD="));
        assertFails("Token for the Bearer token", () -> plugin("AUTHENTICATION_METHOD=OAuth 2 Bearer Token"));
        assertFails("Token endpoint, Client ID, and Client Secret", () -> plugin(
                "AUTHENTICATION_METHOD=OAuth 2 Client Credentials", "OAUTH_CLIENT_ID=id", "OAUTH_CLIENT_SECRET=secret"));
        // With None, no credential is needed, so this must not throw even with the Basic fields
        // removed.
        plugin("AUTHENTICATION_METHOD=None", "BASIC_AUTH_USER=", "BASIC_AUTH_PASSWORD=");
    }

    @Test
    public void checksTheConnectionWithEachAuthenticationMethod() throws Exception {
        // Every authentication method runs against the same stub. Client credentials get a token
        // from the stub's /oauth/token path. None reaches the /open/v2 path without credentials.
        plugin().checkSaasConnection();
        plugin("AUTHENTICATION_METHOD=OAuth 2 Bearer Token", "OAUTH_ACCESS_TOKEN=" + ScimStub.TOKEN).checkSaasConnection();
        String tokenEndpoint = "OAUTH_TOKEN_REQUEST=http://localhost:" + stub.getPort() + "/oauth/token";
        plugin("AUTHENTICATION_METHOD=OAuth 2 Client Credentials", tokenEndpoint, "OAUTH_CLIENT_ID=" + ScimStub.CLIENT_ID,
                "OAUTH_CLIENT_SECRET=" + ScimStub.CLIENT_SECRET, "OAUTH_SCOPE=users, groups").checkSaasConnection();
        plugin("AUTHENTICATION_METHOD=None", "SCIM_URL=http://localhost:" + stub.getPort() + "/open/v2").checkSaasConnection();

        // Every kind of bad credential reports [SCIM007], including a valid token sent under the
        // Token authorization type.
        ProvisionerSDKPlugin wrongPassword = plugin("BASIC_AUTH_PASSWORD=wrong");
        assertFails("[SCIM007]", () -> wrongPassword.checkSaasConnection());
        ProvisionerSDKPlugin wrongToken = plugin("AUTHENTICATION_METHOD=OAuth 2 Bearer Token", "OAUTH_ACCESS_TOKEN=old");
        assertFails("[SCIM007]", () -> wrongToken.checkSaasConnection());
        ProvisionerSDKPlugin wrongHeaderType = plugin("AUTHENTICATION_METHOD=OAuth 2 Bearer Token",
                "OAUTH_ACCESS_TOKEN=" + ScimStub.TOKEN, "AUTHORIZATION_TYPE=Token");
        assertFails("[SCIM007]", () -> wrongHeaderType.checkSaasConnection());
        ProvisionerSDKPlugin wrongSecret = plugin("AUTHENTICATION_METHOD=OAuth 2 Client Credentials", tokenEndpoint,
                "OAUTH_CLIENT_ID=" + ScimStub.CLIENT_ID, "OAUTH_CLIENT_SECRET=wrong");
        assertFails("[SCIM007]", () -> wrongSecret.checkSaasConnection());
    }

    @Test
    public void getsAUserByGuidOrElseByUserNameOrEmail() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // The guid is empty on create, and the returned guid is the one the service assigned.
        String guid = plugin.createUser(user("", "userName=get1", "workEmail=get1@example.com", "givenName=Gina"));
        SaasUserData byGuid = plugin.getUser(guid, null);
        assertEquals(guid, byGuid.getSaasUserGuid());
        assertEquals("Gina", byGuid.getAttributeFirstValue("givenName"));
        assertTrue(byGuid.isAccountEnabled());
        // An unknown guid makes the lookup fall back to the username, and that match ignores case,
        // so "GET1" finds get1.
        assertEquals(guid, plugin.getUser("unknown", "get1").getSaasUserGuid());
        assertEquals(guid, plugin.getUser(null, "GET1").getSaasUserGuid());
        // A failed fallback and a missing username both give null, not an exception.
        assertNull(plugin.getUser("unknown", "nobody"));
        assertNull(plugin.getUser("unknown", null));
        // a refused lookup is an error, not a user that is missing
        assertFails("[SCIM007]", () -> plugin("BASIC_AUTH_PASSWORD=wrong").getUser(guid, null));

        // UNIQUE_USER_IDENTIFIER moves the fallback to workEmail. USER_FILTER instead supplies a
        // filter template whose %s gets the value passed in.
        ProvisionerSDKPlugin byEmail = plugin("UNIQUE_USER_IDENTIFIER=workEmail");
        assertEquals("workEmail", byEmail.getSaasUsernameFieldCode());
        assertEquals(guid, byEmail.getUser("unknown", "get1@example.com").getSaasUserGuid());
        ProvisionerSDKPlugin byFilter = plugin("USER_FILTER=name.givenName eq \"%s\"");
        assertEquals(guid, byFilter.getUser("unknown", "Gina").getSaasUserGuid());
    }

    @Test
    public void createsAUserWithEnterpriseAndCustomAttributes() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // One create carries core, typed (mobilePhone, workCity), enterprise (department, manager)
        // and custom attributes. The two skills entries become one multi-valued attribute.
        String guid = plugin.createUser(user("", "userName=create1", "workEmail=create1@example.com", "givenName=Ann",
                "familyName=Lee", "mobilePhone=555-0101", "workCity=Oslo", "department=R&D", "manager=boss",
                ACME + "clearanceLevel=3", ACME + "skills=java", ACME + "skills=scim", "password=Secret-1"));
        SaasUserData created = plugin.getUser(guid, null);
        assertEquals("create1", created.getAttributeFirstValue("userName"));
        // formattedName was not sent, yet it reads back as the given name, a space and the family
        // name.
        assertEquals("Ann Lee", created.getAttributeFirstValue("formattedName"));
        assertEquals("555-0101", created.getAttributeFirstValue("mobilePhone"));
        assertEquals("Oslo", created.getAttributeFirstValue("workCity"));
        assertEquals("R&D", created.getAttributeFirstValue("department"));
        assertEquals("boss", created.getAttributeFirstValue("manager"));
        assertEquals("3", created.getAttributeFirstValue(ACME + "clearanceLevel"));
        assertEquals(Arrays.asList("java", "scim"), created.getAttributeValues(ACME + "skills"));
        // the enterprise extension is read into its own attributes only
        assertNull(created.getAttributeFirstValue("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User:department"));
    }

    @Test
    public void createReportsDuplicatesAndSkipsWhenCreatingIsOffOrTheUserIsDisabled() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        plugin.createUser(user("", "userName=create2"));
        // The duplicate differs only in case, so userName uniqueness ignores case. The service's
        // own message follows the [SCIM005] code.
        assertFails("[SCIM005] ScimProvisioner responded with the message: userName 'CREATE2' is already in use",
                () -> plugin.createUser(user("", "userName=CREATE2")));

        // With creating off, createUser returns null and no user is left on the service.
        assertNull(plugin("createNewUsers=false").createUser(user("", "userName=create3")));
        assertNull(plugin.getUser(null, "create3"));
        // A disabled user is skipped when PROVISION_DISABLED_USERS is false, and is created, still
        // disabled, when it is true.
        ProvisionerSDKPlugin withDisabledOff = plugin("PROVISION_DISABLED_USERS=false");
        assertNull(withDisabledOff.createUser(disabled(user("", "userName=create4"))));
        assertNull(plugin.getUser(null, "create4"));
        String guid = plugin("PROVISION_DISABLED_USERS=true").createUser(disabled(user("", "userName=create5")));
        assertFalse(plugin.getUser(guid, null).isAccountEnabled());
    }

    @Test
    public void updatesAUserKeepingWhatTheUpdateLeavesOut() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String guid = plugin.createUser(user("", "userName=update1", "givenName=Uma", "title=Dev", "workPhone=1"));
        // The update leaves out givenName, yet it survives, so fields an update omits are not
        // cleared. updateUser returns the guid.
        assertEquals(guid, plugin.updateUser(user(guid), user(guid, "userName=update1", "title=Lead", "workPhone=2")));
        SaasUserData updated = plugin.getUser(guid, null);
        assertEquals("Lead", updated.getAttributeFirstValue("title"));
        assertEquals("2", updated.getAttributeFirstValue("workPhone"));
        assertEquals("Uma", updated.getAttributeFirstValue("givenName"));

        // With updating off, updateUser returns null and the title stays Lead.
        assertNull(plugin("updateNewUsers=false").updateUser(user(guid), user(guid, "userName=update1", "title=Boss")));
        assertEquals("Lead", plugin.getUser(guid, null).getAttributeFirstValue("title"));
        // An unknown guid fails with [SCIM001] instead of creating a user.
        assertFails("[SCIM001] Resource Not Found", () -> plugin.updateUser(user("gone"), user("gone", "userName=x")));
    }

    @Test
    public void disablesOrDeletesARemovedUserUnlessThatIsOff() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String guid = plugin.createUser(user("", "userName=remove1", "givenName=Rob"));
        // With disableNewUsers false, a disabled update still returns the guid but leaves the
        // account enabled.
        assertEquals(guid, plugin("disableNewUsers=false").updateUser(user(guid), disabled(user(guid, "userName=remove1"))));
        assertTrue(plugin.getUser(guid, null).isAccountEnabled());

        // With the default REMOVE_ACTION Disable, the account is switched off and other attributes
        // such as givenName stay.
        assertEquals(guid, plugin.updateUser(user(guid), disabled(user(guid, "userName=remove1"))));
        SaasUserData read = plugin.getUser(guid, null);
        assertFalse(read.isAccountEnabled());
        assertEquals("Rob", read.getAttributeFirstValue("givenName"));

        // With Delete, the user is gone by both guid and name, and removing the same guid again
        // fails with [SCIM001].
        ProvisionerSDKPlugin deleting = plugin("REMOVE_ACTION=Delete");
        assertEquals(guid, deleting.updateUser(user(guid), disabled(user(guid, "userName=remove1"))));
        assertNull(plugin.getUser(guid, "remove1"));
        assertFails("[SCIM001] Resource Not Found",
                () -> deleting.updateUser(user(guid), disabled(user(guid, "userName=remove1"))));
    }

    @Test
    public void createsFindsUpdatesAndDeletesGroups() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String ann = plugin.createUser(user("", "userName=member1"));
        String bob = plugin.createUser(user("", "userName=member2"));
        // The group is created with a null guid; the returned id is the service's, and ann is its
        // only member.
        String guid = plugin.createGroup(group(null, "Admins", ann));
        assertEquals(Arrays.asList(ann), members("v2", guid));

        // An unknown guid makes doesGroupExist match the name ignoring case and write the found
        // guid into the passed object. A known guid matches even under another name.
        SaasGroupData byName = group("unknown", "ADMINS");
        assertTrue(plugin.doesGroupExist(byName));
        assertEquals(guid, byName.getGuid());
        assertTrue(plugin.doesGroupExist(group(guid, "other name")));
        assertFalse(plugin.doesGroupExist(group("unknown", "Nobody")));
        // A name that differs only in case counts as a duplicate and fails with [SCIM005].
        assertFails("[SCIM005]", () -> plugin.createGroup(group(null, "admins")));

        // The update renames the group and sets both members. The next call, with a null guid,
        // finds the group by its current name and leaves bob as the only member.
        assertEquals(guid, plugin.updateGroup(group(guid, "Operators", ann, bob), false));
        assertTrue(plugin.doesGroupExist(group(null, "Operators")));
        assertEquals(Arrays.asList(ann, bob), members("v2", guid));
        assertEquals(guid, plugin.updateGroup(group(null, "Operators", bob), true));
        assertEquals(Arrays.asList(bob), members("v2", guid));
        // An unknown member id fails with [SCIM004] and the service's message. An unknown name
        // with no guid fails with [SCIM001] Group Not Found.
        assertFails("[SCIM004] ScimProvisioner responded with the message: member 'ghost' does not exist",
                () -> plugin.updateGroup(group(guid, "Operators", "ghost"), false));
        assertFails("[SCIM001] Group Not Found", () -> plugin.updateGroup(group(null, "Nobody"), false));

        // With USE_GROUP_PATCH on, the rename and the member list still take full effect.
        ProvisionerSDKPlugin patching = plugin("USE_GROUP_PATCH=true");
        assertEquals(guid, patching.updateGroup(group(guid, "Patched", ann), false));
        assertTrue(plugin.doesGroupExist(group(null, "Patched")));
        assertEquals(Arrays.asList(ann), members("v2", guid));

        // Deleting the same guid twice fails with [SCIM001]. After the group is gone, an empty
        // guid returns without an exception.
        plugin.deleteGroup(group(guid, "Patched"));
        assertFalse(plugin.doesGroupExist(group(guid, "Patched")));
        assertFails("[SCIM001] Resource Not Found", () -> plugin.deleteGroup(group(guid, "Patched")));
        plugin.deleteGroup(group("", "Patched"));
    }

    @Test
    public void findsAGroupByNameOnTheLastPage() throws Exception {
        // With one result per page, finding Paged2 means reading past the first page whenever
        // other groups, including those left by earlier tests, come before it.
        ProvisionerSDKPlugin plugin = plugin("RESULTS_PER_PAGE=1");
        plugin.createGroup(group(null, "Paged1"));
        String last = plugin.createGroup(group(null, "Paged2"));
        SaasGroupData byName = group(null, "Paged2");
        assertTrue(plugin.doesGroupExist(byName));
        assertEquals(last, byName.getGuid());
    }

    @Test
    public void runsTheUserAndGroupJobsOnScim11() throws Exception {
        // SCIM 1.1 with group PATCH and delete on removal, running the same user and group cycle
        // as the 2.0 tests.
        ProvisionerSDKPlugin plugin = scim11("USE_GROUP_PATCH=true", "REMOVE_ACTION=Delete");
        String guid = plugin.createUser(user("", "userName=old1", "workEmail=old1@example.com", "manager=boss",
                "division=North"));
        SaasUserData read = plugin.getUser("unknown", "old1");
        assertEquals(guid, read.getSaasUserGuid());
        assertEquals("boss", read.getAttributeFirstValue("manager"));
        assertEquals("North", read.getAttributeFirstValue("division"));
        // As on 2.0, enterprise values come back under their short names only, not under the 1.1
        // extension URN.
        assertNull(read.getAttributeFirstValue("urn:scim:schemas:extension:enterprise:1.0:division"));
        assertEquals(guid, plugin.updateUser(user(guid), user(guid, "userName=old1", "title=Clerk")));
        assertEquals("Clerk", plugin.getUser(guid, null).getAttributeFirstValue("title"));

        String other = plugin.createUser(user("", "userName=old2"));
        String group = plugin.createGroup(group(null, "Clerks", guid));
        assertEquals(Arrays.asList(guid), members("v1", group));
        // With PATCH on 1.1 the member list is replaced, not extended, so other becomes the only
        // member.
        assertEquals(group, plugin.updateGroup(group(group, "Clerks", other), false));
        assertTrue(plugin.doesGroupExist(group(null, "clerks")));
        assertEquals(Arrays.asList(other), members("v1", group));
        // A plug-in without PATCH renames the group to Typists and sets both members, checked in
        // the given order.
        assertEquals(group, scim11().updateGroup(group(group, "Typists", guid, other), false));
        assertTrue(plugin.doesGroupExist(group(null, "Typists")));
        assertEquals(Arrays.asList(guid, other), members("v1", group));

        // REMOVE_ACTION is Delete for this plug-in, so the disabled update removes old1 while old2
        // stays.
        plugin.updateUser(user(guid), disabled(user(guid, "userName=old1")));
        assertNull(plugin.getUser(guid, "old1"));
        assertNotNull(plugin.getUser(other, null));
        plugin.deleteGroup(group(group, "Typists"));
        assertFalse(plugin.doesGroupExist(group(group, "Typists")));
    }
}
