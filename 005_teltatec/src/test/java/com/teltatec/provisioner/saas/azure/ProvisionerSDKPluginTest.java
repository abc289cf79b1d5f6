/*
 * Checks ProvisionerSDKPlugin end to end, both through its public methods and through the JSON the
 * stub stores, which the tests read with user, group, managerOf and membersOf to see what reached
 * the service. Every test builds one or more fresh plugins with plugin(), which loads the runner's
 * properties, applies NAME=value overrides and then calls setParameters, initSaasConnection and
 * startSession in that order. Small helpers turn NAME=value strings into user attributes, wrap
 * member ids into a group, list a user's licence SKU ids and assert that a call fails with a given
 * message fragment.
 */
package com.teltatec.provisioner.saas.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

import stubs.saas.AzureGraphStub;

/**
 * The plug-in as the runner creates it, with the runner's fields (runner/005.properties), against
 * the Azure AD Graph stand-in on a free port. The service addresses are read once per JVM, so all
 * tests share one stand-in and use their own user names.
 */
public class ProvisionerSDKPluginTest {

    /**
     * SKU ids the tests assign and swap as skuId values; skuIds() compares them in the order the
     * stub returns the licences.
     */
    private static final String BASIC = "3c5b1a2e-0d4f-4e6a-8b7c-1a2b3c4d5e01";
    private static final String PREMIUM = "3c5b1a2e-0d4f-4e6a-8b7c-1a2b3c4d5e02";
    /**
     * Plan id sent as disabledPlans; the create test expects it as the first disabled plan of the
     * first assigned licence.
     */
    private static final String FILES_PLAN = "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c02";
    /**
     * Id used wherever a test expects the service to hold no such user, group or SKU: the fallback
     * lookup, the unsubscribed-SKU log line and the missing-group errors.
     */
    private static final String UNKNOWN_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Set once in startStub and shared by every test; tests read it directly to check what the
     * plugin sent.
     */
    private static AzureGraphStub stub;

    @BeforeClass
    public static void startStub() throws IOException {
        // Port 0 lets the stub take a free port; getPort gives the port actually bound, which both
        // host properties use.
        stub = AzureGraphStub.start(0);
        // Token requests and Graph calls both go to this one stub port.
        System.setProperty("azure.graph.host", "localhost:" + stub.getPort());
        System.setProperty("azure.login.host", "localhost:" + stub.getPort());
    }

    /** The plug-in with the runner's connection fields, changed by NAME=value overrides. */
    private static ProvisionerSDKPlugin plugin(String... overrides) throws Exception {
        // The fields are read afresh for every plugin, so one test's overrides never reach another
        // plugin.
        Properties values = new Properties();
        // Properties.load throws NullPointerException if the resource is not on the test
        // classpath.
        try (InputStream in = AzureGraphStub.class.getResourceAsStream("/runner/005.properties")) {
            values.load(in);
        }
        // Each override splits at its first '=', so a value may itself hold '=';
        // "DefaultPassword=" sets an empty value, and a string without '=' throws
        // StringIndexOutOfBoundsException.
        for (String override : overrides) {
            values.setProperty(override.substring(0, override.indexOf('=')), override.substring(override.indexOf('=') + 1));
        }
        // Every property, overridden or not, becomes one Field; stringPropertyNames returns them
        // in no fixed order.
        SimpleFieldList fields = new SimpleFieldList();
        for (String name : values.stringPropertyNames()) {
            fields.addField(new Field(name, values.getProperty(name)));
        }
        // Each call to plugin() builds a separate instance that is configured, connected and given
        // a session before any test uses it.
        ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
        plugin.setParameters(fields);
        plugin.initSaasConnection(fields.getFields());
        plugin.startSession();
        return plugin;
    }

    /**
     * Each NAME=value splits at its first '=': "manager=CN=Carla,OU=People,DC=example,DC=com"
     * yields attribute manager with value CN=Carla,OU=People,DC=example,DC=com.
     */
    private static SaasUserData user(String guid, String... attributes) {
        SaasUserData user = new SaasUserData(guid);
        for (String attribute : attributes) {
            user.addAttribute(attribute.substring(0, attribute.indexOf('=')), attribute.substring(attribute.indexOf('=') + 1));
        }
        return user;
    }

    /** A new user named name@tenant with the given further attributes; returns its object id. */
    private static String create(ProvisionerSDKPlugin plugin, String name, String... attributes) throws SaasPluginException {
        // Base attributes come first and the caller's follow; for name gina the principal is gina@
        // followed by the stub's TENANT, and mailNickname is gina.
        List<String> all = new ArrayList<String>(Arrays.asList("userPrincipalName=" + upn(name), "displayName=" + name,
                "mailNickname=" + name, "usageLocation=US"));
        all.addAll(Arrays.asList(attributes));
        // The empty guid marks a user not yet in the service; the result is createUser's object
        // id, or null where a test expects creation to be skipped.
        return plugin.createUser(user("", all.toArray(new String[0])));
    }

    private static String upn(String name) {
        return name + "@" + AzureGraphStub.TENANT;
    }

    /**
     * Members carry only their guid; an iterator is single-pass, so each call builds a new group.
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

    /**
     * Collects the skuId of each entry in the user's assignedLicenses array, in stored order; the
     * field must be present, because JsonNode.get returns null for a missing one.
     */
    private static List<String> skuIds(JsonNode user) {
        List<String> skuIds = new ArrayList<String>();
        for (JsonNode license : user.get("assignedLicenses")) {
            skuIds.add(license.get("skuId").asText());
        }
        return skuIds;
    }

    /**
     * fail throws AssertionError, which the catch does not take, so a call that returns normally
     * still fails the test; exceptions other than SaasPluginException also escape to JUnit.
     */
    private static void assertFails(String expected, ThrowingRunnable job) {
        try {
            job.run();
            fail("expected " + expected);
        } catch (SaasPluginException e) {
            // Matches a fragment of the message and shows the whole message when it does not
            // match.
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    /**
     * Lets the lambdas throw the checked SaasPluginException, which Runnable would not allow.
     */
    private interface ThrowingRunnable {
        void run() throws SaasPluginException;
    }

    @Test
    public void describesItself() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        assertEquals("AzureActiveDirectorySAML2", plugin.getId());
        assertEquals("Office 365 Connector", plugin.getDescription());
        List<String> fields = new ArrayList<String>();
        for (FieldDescriptor descriptor : plugin.getConnectionParameterDescriptors()) {
            fields.add(descriptor.getName() + "=" + descriptor.getDefaultValue());
        }
        // Descriptors are listed in display order as name=default, where "null" marks a field
        // without a default; Provisioning Options is a descriptor of its own.
        assertEquals(Arrays.asList("ClientId=null", "ClientSecret=null", "TenantDomain=null", "DoBase64Conversion=null",
                "RemoveLicensesWhenSkuIdEmpty=false", "DefaultPassword=null", "Provisioning Options=null",
                "CREATE_NEW_USERS=true", "UPDATE_NEW_USERS=true", "REMOVE_USERS_PROV_OPT=true",
                "PROVISION_DISABLED_USERS_PROV_OPT=true", "DEPROVISION_USER_ACTION_PROV_OPT=null"), fields);
        // Index 3 is DoBase64Conversion in the list above; its choices must be exactly true, then
        // false.
        assertEquals("[true, false]",
                Arrays.toString(((SelectFieldDescriptor) plugin.getConnectionParameterDescriptors().get(3)).getOptionValues()));
        List<String> codes = new ArrayList<String>();
        for (SaasPluginFieldInfo info : plugin.getFieldInfo()) {
            codes.add(info.getCode());
        }
        // The mapped codes include immutableId, skuId, manager and the extension-backed
        // pingSourceDN, but not accountEnabled or memberOf.
        assertTrue(codes.containsAll(Arrays.asList("userPrincipalName", "immutableId", "skuId", "manager", "pingSourceDN")));
        assertFalse(codes.contains("accountEnabled") || codes.contains("memberOf"));
        List<SaasPluginFieldInfo> infos = plugin.getFieldInfo();
        assertTrue(infos.get(codes.indexOf("skuId")).isMultiValue());
        assertEquals("true", infos.get(codes.indexOf("resetPassword")).getDefault());
        // Default mappings tie directory attributes to SaaS codes, e.g. distinguishedName feeds
        // pingSourceDN; accountEnabled and resetPassword get no saas.* entry.
        Properties mappings = plugin.loadDefaultMappings();
        assertEquals("distinguishedName", mappings.getProperty("directory.activedirectory.pingSourceDN"));
        assertEquals("userPrincipalName", mappings.getProperty("directory.activedirectory.userPrincipalName"));
        assertNull(mappings.getProperty("saas.accountEnabled"));
        assertNull(mappings.getProperty("saas.resetPassword"));
    }

    @Test
    public void checksTheConnectionToTheTenant() throws Exception {
        // The configured tenant passes; a plugin pointed at another tenant domain gets the
        // service's own error text back in the exception.
        plugin().checkSaasConnection();
        ProvisionerSDKPlugin otherTenant = plugin("TenantDomain=other.example.com");
        assertFails("Invalid domain name in the request url.", () -> otherTenant.checkSaasConnection());
    }

    @Test
    public void getsAUserByObjectIdOrElseByUserPrincipalName() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String id = create(plugin, "gina");

        SaasUserData found = plugin.getUser(id, null);
        assertEquals(id, found.getSaasUserGuid());
        assertEquals(upn("gina"), found.getAttributeFirstValue("userPrincipalName"));
        assertTrue(found.isAccountEnabled());
        // An unknown object id falls back to the principal name, as does a null id; when neither
        // matches, or the name is absent, the result is null rather than an exception.
        assertEquals(id, plugin.getUser(UNKNOWN_ID, upn("gina")).getSaasUserGuid());
        assertEquals(id, plugin.getUser(null, upn("gina")).getSaasUserGuid());
        assertNull(plugin.getUser(UNKNOWN_ID, upn("nobody")));
        assertNull(plugin.getUser(UNKNOWN_ID, null));
    }

    @Test
    public void createsAUserWithImmutableIdLicencesManagerAndSchemaExtension() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // Carla is created first so that Dave's manager value, a DN, can be resolved to her object
        // id through her stored pingSourceDN.
        String bossId = create(plugin, "carla", "pingSourceDN=CN=Carla,OU=People,DC=example,DC=com");
        String id = create(plugin, "dave", "immutableId=0a1b2c3d4e5f60718293a4b5c6d7e8f9",
                "pingSourceDN=CN=Dave,OU=People,DC=example,DC=com", "manager=CN=Carla,OU=People,DC=example,DC=com",
                "skuId=" + BASIC, "disabledPlans=" + FILES_PLAN, "password=Own-Pass1");

        JsonNode dave = stub.user(id);
        // With the runner's DoBase64Conversion value, the stored immutableId differs from the
        // value sent; the last step of this test shows that false keeps it unchanged.
        assertEquals("ChssPU5fYHGCk6S1xtfo+Q==", dave.get("immutableId").asText());
        assertEquals(Arrays.asList(BASIC), skuIds(dave));
        assertEquals(FILES_PLAN, dave.get("assignedLicenses").get(0).get("disabledPlans").get(0).asText());
        // pingSourceDN is stored as a schema extension named extension_, then the stub's CLIENT_ID
        // without dashes, then _pingSourceDN; a client id a-b-c would give
        // extension_abc_pingSourceDN.
        assertEquals("CN=Dave,OU=People,DC=example,DC=com", dave.get("extension_"
                + AzureGraphStub.CLIENT_ID.replace("-", "") + "_pingSourceDN").asText());
        assertEquals(bossId, stub.managerOf(id));
        // Reading the user back maps the extension property to the pingSourceDN attribute again.
        assertEquals("CN=Dave,OU=People,DC=example,DC=com", plugin.getUser(id, null).getAttributeFirstValue("pingSourceDN"));

        // A separate plugin with conversion off stores the immutableId exactly as given.
        String plainId = create(plugin("DoBase64Conversion=false"), "ella", "immutableId=0a1b2c3d4e5f60718293a4b5c6d7e8f0");
        assertEquals("0a1b2c3d4e5f60718293a4b5c6d7e8f0", stub.user(plainId).get("immutableId").asText());
    }

    @Test
    public void skipsCreatingWhenTheOptionIsOffOrTheUserIsDisabled() throws Exception {
        // With creation off, createUser returns null and nothing is stored; stub.user also accepts
        // a principal name, as here.
        assertNull(create(plugin("CREATE_NEW_USERS=false"), "fred"));
        assertNull(stub.user(upn("fred")));

        // Disabled users are skipped when PROVISION_DISABLED_USERS_PROV_OPT is false; with the
        // runner's value they are created with accountEnabled false.
        SaasUserData disabled = user("", "userPrincipalName=" + upn("hank"), "displayName=Hank", "mailNickname=hank");
        disabled.setAccountEnabled(false);
        assertNull(plugin("PROVISION_DISABLED_USERS_PROV_OPT=false").createUser(disabled));
        assertNull(stub.user(upn("hank")));
        String id = plugin().createUser(disabled);
        assertFalse(stub.user(id).get("accountEnabled").asBoolean());
    }

    @Test
    public void reportsWhatTheServiceRefusesWhenCreating() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        create(plugin, "ivan");
        // The service's own duplicate-principal message is passed through in the exception.
        assertFails("Another object with the same value for property userPrincipalName already exists.",
                () -> create(plugin, "ivan"));
        // An empty DefaultPassword, with no password attribute given, is refused with its own
        // message.
        ProvisionerSDKPlugin noPassword = plugin("DefaultPassword=");
        assertFails("does not contain a global default password", () -> create(noPassword, "jack"));
        // A wrong client secret surfaces as HTTP status 401, and no user is stored.
        ProvisionerSDKPlugin wrongSecret = plugin("ClientSecret=wrong");
        assertFails("Azure responded with status 401", () -> create(wrongSecret, "kyle"));
        assertNull(stub.user(upn("kyle")));
    }

    @Test
    public void updatesAUserWithItsLicencesAndManager() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        String bossId = create(plugin, "lena", "pingSourceDN=CN=Lena,DC=example,DC=com");
        String id = create(plugin, "mike", "skuId=" + BASIC);

        // updateUser takes the old and the new user and returns the object id; the new skuId
        // replaces BASIC rather than adding to it, and the manager DN resolves to Lena.
        assertEquals(id, plugin.updateUser(user(id), user(id, "displayName=Mike M", "usageLocation=US",
                "skuId=" + PREMIUM, "manager=CN=Lena,DC=example,DC=com")));
        JsonNode mike = stub.user(id);
        assertEquals("Mike M", mike.get("displayName").asText());
        assertEquals(Arrays.asList(PREMIUM), skuIds(mike));
        assertEquals(bossId, stub.managerOf(id));

        // With updates off, the call returns null and the display name stays as set above.
        assertNull(plugin("UPDATE_NEW_USERS=false").updateUser(user(id), user(id, "displayName=Not Sent")));
        assertEquals("Mike M", stub.user(id).get("displayName").asText());
    }

    @Test
    public void logsTheLicenceAndManagerErrorsOfACreatedUser() throws Exception {
        // Captures root-logger output in memory; the appender is removed in finally so later tests
        // do not write into it.
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        Logger.getRootLogger().addAppender(appender);
        try {
            // An unsubscribed SKU and an unknown manager are logged as errors, while the user is
            // still created and its id returned.
            assertNotNull(create(plugin(), "quinn", "skuId=" + UNKNOWN_ID, "manager=CN=Nobody"));
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        assertTrue(log.toString(), log.toString().contains("ERROR - The SKU [" + UNKNOWN_ID + "] is not subscribed"));
        assertTrue(log.toString(), log.toString().contains("ERROR - Manager [CN=Nobody] was not found"));
    }

    @Test
    public void removesLicencesWithAnEmptySkuIdOnlyWhenConfigured() throws Exception {
        // With the option false, an update that carries no skuId leaves BASIC assigned; with the
        // runner's value, the same update removes every licence.
        String id = create(plugin(), "nora", "skuId=" + BASIC);
        plugin("RemoveLicensesWhenSkuIdEmpty=false").updateUser(user(id), user(id, "jobTitle=Lead"));
        assertEquals(Arrays.asList(BASIC), skuIds(stub.user(id)));
        plugin().updateUser(user(id), user(id, "jobTitle=Lead"));
        assertEquals(new ArrayList<String>(), skuIds(stub.user(id)));
    }

    @Test
    public void disablesARemovedUserEvenWhenUpdatesAreOff() throws Exception {
        String id = create(plugin(), "oscar");
        SaasUserData removed = user(id, "jobTitle=Gone");
        removed.setAccountEnabled(false);

        // A disabled new user is not disabled in the service while REMOVE_USERS_PROV_OPT is false,
        // though the id is still returned.
        assertEquals(id, plugin("REMOVE_USERS_PROV_OPT=false").updateUser(user(id), removed));
        assertTrue(stub.user(id).get("accountEnabled").asBoolean());
        // With updates off but removal on, the user is disabled and the other changes, here
        // jobTitle, are not sent.
        assertEquals(id, plugin("UPDATE_NEW_USERS=false").updateUser(user(id), removed));
        assertFalse(stub.user(id).get("accountEnabled").asBoolean());
        assertFalse(stub.user(id).has("jobTitle"));
    }

    @Test
    public void deletesARemovedUserWhenTheActionIsDelete() throws Exception {
        String id = create(plugin(), "paul", "skuId=" + BASIC);
        SaasUserData removed = user(id);
        removed.setAccountEnabled(false);

        // The Delete action does nothing while removal is off; with removal on, the user is
        // deleted and no lookup by id or principal finds it.
        plugin("DEPROVISION_USER_ACTION_PROV_OPT=Delete", "REMOVE_USERS_PROV_OPT=false").updateUser(user(id), removed);
        assertNotNull(stub.user(id));
        plugin("DEPROVISION_USER_ACTION_PROV_OPT=Delete").updateUser(user(id), removed);
        assertNull(stub.user(id));
        assertNull(plugin().getUser(id, upn("paul")));
    }

    @Test
    public void createsUpdatesAndDeletesAGroupAndSyncsItsMembersAcrossPages() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // Five members: the group starts with 0 to 3, is set to 1 to 4, then gets 0 added back, so
        // every id ends up in it.
        String[] ids = new String[5];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = create(plugin, "member" + i);
        }
        // createGroup returns the new group id; the stored mailNickname is the display name
        // without its space, and members keep the order sent.
        String groupId = plugin.createGroup(group(null, "Team One", ids[0], ids[1], ids[2], ids[3]));
        assertTrue(plugin.doesGroupExist(group(groupId, "Team One")));
        assertEquals("TeamOne", stub.group(groupId).get("mailNickname").asText());
        assertEquals(Arrays.asList(ids[0], ids[1], ids[2], ids[3]), stub.membersOf(groupId));

        // With false, the member list is replaced, so 0 leaves and 4 joins; the set comparison
        // ignores order.
        assertEquals(groupId, plugin.updateGroup(group(groupId, "Team Two", ids[1], ids[2], ids[3], ids[4]), false));
        assertEquals("Team Two", stub.group(groupId).get("displayName").asText());
        assertEquals(new HashSet<String>(Arrays.asList(ids[1], ids[2], ids[3], ids[4])),
                new HashSet<String>(stub.membersOf(groupId)));
        // With true, the given members are added to the existing ones, so 0 joins 1 to 4.
        plugin.updateGroup(group(groupId, "Team Two", ids[0]), true);
        assertEquals(new HashSet<String>(Arrays.asList(ids)), new HashSet<String>(stub.membersOf(groupId)));

        // After deletion the group is gone and the stub holds no member list for it.
        plugin.deleteGroup(group(groupId, "Team Two"));
        assertFalse(plugin.doesGroupExist(group(groupId, "Team Two")));
        assertNull(stub.membersOf(groupId));
    }

    @Test
    public void reportsGroupsTheServiceDoesNotKnow() throws Exception {
        ProvisionerSDKPlugin plugin = plugin();
        // An unknown group id gives false from doesGroupExist, but update and delete throw an
        // exception saying it does not exist.
        assertFalse(plugin.doesGroupExist(group(UNKNOWN_ID, "Missing")));
        assertFails("does not exist", () -> plugin.updateGroup(group(UNKNOWN_ID, "Missing"), false));
        assertFails("does not exist", () -> plugin.deleteGroup(group(UNKNOWN_ID, "Missing")));
        String groupId = plugin.createGroup(group(null, "Team Three"));
        // A member id the service does not know makes both the update of an existing group and the
        // creation of a new one fail.
        assertFails("does not exist", () -> plugin.updateGroup(group(groupId, "Team Three", UUID.randomUUID().toString()), false));
        assertFails("does not exist", () -> plugin.createGroup(group(null, "Team Four", UUID.randomUUID().toString())));
    }
}
