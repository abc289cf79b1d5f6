/*
 * Drives ProvisionerSDKPlugin end to end against a SalesforceStub HTTP server that is started
 * afresh for every test and seeded in startSalesforce, with the generated record ids kept in
 * fields for building expected values. Each test takes connection fields from fields(), changes
 * switches such as ENABLE_COMMUNITIES or FREEZE_USER_FLAG, and gets a plugin from plugin().
 * plugin() first registers a ProvisionerConfig with a new channel in ProvisionerManager and then
 * calls setParameters, initSaasConnection and startSession in that order. Results are checked both
 * through the plugin's own reads and by reading raw records back from the stub with get.
 */
package com.teltatec.provisioner.saas.salesforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

import stubs.saas.SalesforceStub;

/**
 * Runs the plug-in as the host does (fields of a channel, initSaasConnection, startSession) against the Salesforce
 * stand-in on a free port, whose org holds two profiles, a role, three permission sets and two accounts.
 */
public class ProvisionerSDKPluginTest {

	/**
	 * Label of the second option of the PERMISSION_SET_MANAGEMENT select (index 1, checked in the
	 * first test); setting the field to it makes updates replace permission set assignments
	 * instead of adding to them.
	 */
	private static final String OVERWRITE = "Overwrite permission sets in Salesforce";
	/**
	 * Static counter, so it keeps counting across tests and is never reset; plugin()
	 * pre-increments it, which gives the first plugin channel 301 and config name "sp301", and
	 * gives every later plugin its own channel.
	 */
	private static int lastChannelId = 300;
	private SalesforceStub salesforce;
	/**
	 * Ids the stub returns from insertNamed, treated as opaque strings; they build the expected
	 * "id|label" picklist entries and the attribute values passed to the plugin.
	 */
	private String standard;
	private String partner;
	private String ceo;
	private String salesConsole;
	private String apiAccess;
	private String acme;
	private String globex;

	@Before
	public void startSalesforce() throws Exception {
		// Port 0 lets the system pick a free port; fields() reads the real one back with getPort.
		salesforce = SalesforceStub.start(0);
		standard = salesforce.insertNamed("Profile", "Standard User", "UserType", "Standard");
		// The PowerPartner profile is the external one that the communities tests rely on for
		// contact handling and for the missing-account rejection.
		partner = salesforce.insertNamed("Profile", "Partner Community User", "UserType", "PowerPartner");
		ceo = salesforce.insertNamed("UserRole", "CEO");
		salesConsole = salesforce.insertNamed("PermissionSet", "Sales Console", "IsOwnedByProfile", false);
		apiAccess = salesforce.insertNamed("PermissionSet", "API Access", "IsOwnedByProfile", false);
		// Owned by a profile, so its id is not kept: the picklist test expects only the two
		// permission sets with IsOwnedByProfile false.
		salesforce.insertNamed("PermissionSet", "Standard User Profile", "IsOwnedByProfile", true);
		acme = salesforce.insertNamed("Account", "Acme");
		globex = salesforce.insertNamed("Account", "Globex");
	}

	@After
	public void stopSalesforce() {
		// Stopped after every test so that the next @Before starts a new server with a freshly
		// seeded org.
		salesforce.stop();
	}

	@Test
	public void describesTheConnectorItsFieldsAttributesAndMappings() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		assertEquals("Salesforce", plugin.getId());
		assertEquals("Salesforce Connector", plugin.getDescription());
		List<FieldDescriptor> descriptors = plugin.getConnectionParameterDescriptors();
		// The exact order matters, including the "Provisioning Options" heading between the
		// connection fields and the switches; index 12 is PERMISSION_SET_MANAGEMENT.
		assertEquals(Arrays.asList("OAUTH_ACCESS_TOKEN", "OAUTH_REFRESH_TOKEN", "CLIENT_ID", "CLIENT_SECRET",
				"SALESFORCE_DOMAIN", "ENABLE_COMMUNITIES", "Provisioning Options", "CREATE_NEW_USERS", "UPDATE_NEW_USERS",
				"DISABLE_USERS", "FREEZE_USER_FLAG", "PROVISION_DISABLED_USERS", "PERMISSION_SET_MANAGEMENT"),
				descriptors.stream().map(FieldDescriptor::getName).collect(Collectors.toList()));
		assertEquals(OVERWRITE, ((SelectFieldDescriptor) descriptors.get(12)).getOptionValues()[1]);
		// the core attributes merged with the updateable fields of the User describe; Id, IsActive and Frozen not offered
		List<String> codes = plugin.getFieldInfo().stream().map(SaasPluginFieldInfo::getCode).collect(Collectors.toList());
		assertEquals("Username", codes.get(0));
		assertTrue(codes.containsAll(Arrays.asList("ProfileId", "PermissionSets", "EmployeeNumber", "ManagerId")));
		// Frozen is left out here even though getUser returns it as an attribute (see the user
		// lookup test).
		assertFalse(codes.contains("Id") || codes.contains("IsActive") || codes.contains("Frozen") || codes.contains("UserType"));
		Properties mappings = plugin.loadDefaultMappings();
		assertEquals("mail", mappings.getProperty("saas.Email"));
		// TimeZoneSidKey has no default mapping, while Division maps to a source attribute of the
		// same name.
		assertNull(mappings.getProperty("saas.TimeZoneSidKey"));
		assertEquals("Division", mappings.getProperty("saas.Division"));
	}

	@Test
	public void picklistsHoldRolesProfilesOwnPermissionSetsAndWithCommunitiesAccounts() throws Exception {
		// Makes the stub page its query results one record at a time, so each picklist below is
		// complete only if the plugin reads every page.
		salesforce.setQueryBatchSize(1);
		Map<String, String> fields = fields();
		assertEquals(Arrays.asList(ceo + "|CEO"), options(fields, "UserRoleId"));
		assertEquals(Arrays.asList(standard + "|Standard User", partner + "|Partner Community User"),
				options(fields, "ProfileId"));
		assertEquals(Arrays.asList(salesConsole + "|Sales Console", apiAccess + "|API Access"),
				options(fields, "PermissionSets"));
		// Without ENABLE_COMMUNITIES no AccountId options are listed; options() returns null both
		// when the attribute is absent and when it has no options.
		assertNull(options(fields, "AccountId"));

		Map<String, String> communities = fields();
		communities.put("ENABLE_COMMUNITIES", "true");
		assertEquals(Arrays.asList(acme + "|Acme", globex + "|Globex"), options(communities, "AccountId"));
	}

	@Test
	public void checksTheConnectionAndFailsWhenTheTokenCannotBeRefreshed() throws Exception {
		plugin(fields()).checkSaasConnection();

		Map<String, String> fields = fields();
		// Both tokens are rejected: the access token fails and the refresh cannot be exchanged, so
		// the error carries the OAuth error code invalid_grant.
		fields.put("OAUTH_ACCESS_TOKEN", "expired");
		fields.put("OAUTH_REFRESH_TOKEN", "revoked");
		try {
			plugin(fields).checkSaasConnection();
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("invalid_grant"));
		}
	}

	@Test
	public void getsAUserByIdOrByUsernameWithItsPermissionSetsAndFrozenState() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		// createUser returns the Salesforce id of the new user, which getUser must accept as its
		// guid.
		String id = plugin.createUser(user("ann@example.com", standard, "Title", "CTO", "PermissionSets", salesConsole));

		SaasUserData byId = plugin.getUser(id, null);
		assertEquals(id, byId.getSaasUserGuid());
		assertTrue(byId.isAccountEnabled());
		assertEquals("CTO", byId.getAttributeFirstValue("Title"));
		assertEquals(Arrays.asList(salesConsole), byId.getAttributeValues("PermissionSets"));
		// Frozen comes back as the string "false", not a boolean.
		assertEquals("false", byId.getAttributeFirstValue("Frozen"));
		// An unknown id falls back to a username lookup, and that lookup ignores case.
		assertEquals(id, plugin.getUser("005999999999999999", "Ann@Example.com").getSaasUserGuid());
		assertNull(plugin.getUser("005999999999999999", "nobody@example.com"));
		// With neither the id nor a username matching, null is returned rather than an exception.
		assertNull(plugin.getUser("005999999999999999", null));
	}

	@Test
	public void withCommunitiesADisabledExternalUserWithoutContactIsNotFound() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		String id = plugin.createUser(user("bo@example.com", partner));
		// The old data carries only the id, and the new data has the account disabled.
		plugin.updateUser(new SaasUserData(id), disabled(user("bo@example.com", partner)));
		assertFalse(plugin.getUser(id, null).isAccountEnabled());

		Map<String, String> communities = fields();
		communities.put("ENABLE_COMMUNITIES", "true");
		// The same stored user is not found once communities are on: it is disabled, has the
		// external profile and has no contact.
		assertNull(plugin(communities).getUser(id, null));
	}

	@Test
	public void createsAUserWithItsPermissionSetAssignments() throws Exception {
		String id = plugin(fields()).createUser(user("ann@example.com", standard, "UserRoleId", ceo,
				"PermissionSets", salesConsole, "PermissionSets", apiAccess));
		Map<String, Object> stored = salesforce.get("User", id);
		assertEquals("ann@example.com", stored.get("Username"));
		assertEquals(ceo, stored.get("UserRoleId"));
		assertEquals(Boolean.TRUE, stored.get("IsActive"));
		// The assertions expect the two assignments at these fixed ids, in the order the
		// permission sets were listed, both pointing at the new user.
		assertEquals(id, salesforce.get("PermissionSetAssignment", "0Pa000000000000001").get("AssigneeId"));
		assertEquals(apiAccess, salesforce.get("PermissionSetAssignment", "0Pa000000000000002").get("PermissionSetId"));
	}

	@Test
	public void withCommunitiesACreatedUserGetsTheContactFoundOrANewOne() throws Exception {
		Map<String, String> fields = fields();
		fields.put("ENABLE_COMMUNITIES", "true");
		fields.put("ACCOUNT_ID", acme);
		ProvisionerSDKPlugin plugin = plugin(fields);
		String found = salesforce.insert("Contact", record("LastName", "Berg", "Email", "bo@example.com", "AccountId", acme));

		// The username is mixed case, but user() stores Email lower-cased, so it equals the stored
		// contact's email and that contact is linked.
		String bo = plugin.createUser(user("Bo@example.com", partner));
		assertEquals(found, salesforce.get("User", bo).get("ContactId"));
		// No contact has this email, so one is created under ACCOUNT_ID with the user's FirstName
		// and Email.
		String ann = plugin.createUser(user("ann@example.com", partner, "FirstName", "Ann"));
		Map<String, Object> created = salesforce.get("Contact", (String) salesforce.get("User", ann).get("ContactId"));
		assertEquals(Arrays.asList("Ann", "ann@example.com", acme),
				Arrays.asList(created.get("FirstName"), created.get("Email"), created.get("AccountId")));

		salesforce.insert("Contact", record("LastName", "Cole", "Email", "cy@example.com", "AccountId", acme));
		// Two contacts now share one email, so the lookup is ambiguous and createUser fails
		// instead of picking one.
		salesforce.insert("Contact", record("LastName", "Cole", "Email", "cy@example.com", "AccountId", acme));
		try {
			plugin.createUser(user("cy@example.com", partner));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("more than one contact"));
		}
	}

	@Test
	public void createIsSkippedWhenSwitchedOffOrForADisabledUserUnlessDisabledUsersAreProvisioned() throws Exception {
		Map<String, String> fields = fields();
		fields.put("CREATE_NEW_USERS", "false");
		// With CREATE_NEW_USERS off, createUser returns null instead of an id.
		assertNull(plugin(fields).createUser(user("ann@example.com", standard)));
		fields = fields();
		fields.put("PROVISION_DISABLED_USERS", "false");
		assertNull(plugin(fields).createUser(disabled(user("ann@example.com", standard))));
		// Neither skipped create left a User record at this id in the stub.
		assertNull(salesforce.get("User", "005000000000000001"));

		// With the default switches a disabled user is still created, as an inactive record.
		String id = plugin(fields()).createUser(disabled(user("ann@example.com", standard)));
		assertEquals(Boolean.FALSE, salesforce.get("User", id).get("IsActive"));
	}

	@Test
	public void withTheFreezeOptionADisabledUserIsCreatedActiveAndFrozen() throws Exception {
		Map<String, String> fields = fields();
		fields.put("FREEZE_USER_FLAG", "true");
		String id = plugin(fields).createUser(disabled(user("ann@example.com", standard)));
		assertEquals(Boolean.TRUE, salesforce.get("User", id).get("IsActive"));
		// With freezing on, the disabled state goes to the UserLogin record, which the test
		// expects at this fixed id, and the user itself stays active.
		assertEquals(Boolean.TRUE, salesforce.get("UserLogin", "060000000000000001").get("IsFrozen"));
	}

	@Test
	public void aDuplicateUsernameIsReportedWithTheSalesforceError() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		plugin.createUser(user("ann@example.com", standard));
		try {
			// This username differs only in case, so Salesforce rejects it and the plugin reports
			// it under code [SSFC004] together with the Salesforce error code.
			plugin.createUser(user("ANN@example.com", standard));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("[SSFC004]") && e.getMessage().contains("DUPLICATE_VALUE"));
		}
	}

	@Test
	public void anUnknownPermissionSetIsReportedWithTheSalesforceError() throws Exception {
		try {
			plugin(fields()).createUser(user("ann@example.com", standard, "PermissionSets", "0PS999999999999999"));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("[SSFC004]") && e.getMessage().contains("INVALID_CROSS_REFERENCE_KEY"));
		}
	}

	@Test
	public void updatesAttributesMergingOrOverwritingPermissionSetsUnlessUpdatesAreSwitchedOff() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		String id = plugin.createUser(user("ann@example.com", standard, "PermissionSets", salesConsole));
		SaasUserData old = plugin.getUser(id, null);
		// By default assignments are merged: the existing Sales Console stays and API Access is
		// added; updateUser returns the user's id.
		assertEquals(id, plugin.updateUser(old, user("ann@example.com", standard, "Title", "CTO", "PermissionSets", apiAccess)));
		assertEquals("CTO", salesforce.get("User", id).get("Title"));
		assertEquals(Arrays.asList(salesConsole, apiAccess), plugin.getUser(id, null).getAttributeValues("PermissionSets"));

		Map<String, String> fields = fields();
		fields.put("PERMISSION_SET_MANAGEMENT", OVERWRITE);
		// The same old snapshot is reused; with OVERWRITE only the listed set remains afterwards.
		plugin(fields).updateUser(old, user("ann@example.com", standard, "PermissionSets", apiAccess));
		assertEquals(Arrays.asList(apiAccess), plugin.getUser(id, null).getAttributeValues("PermissionSets"));

		fields.put("UPDATE_NEW_USERS", "false");
		// With UPDATE_NEW_USERS off the call returns null and the stored Title does not change.
		assertNull(plugin(fields).updateUser(old, user("ann@example.com", standard, "Title", "CEO")));
		assertEquals("CTO", salesforce.get("User", id).get("Title"));
	}

	@Test
	public void withCommunitiesAnUpdateMovesTheContactOrRejectsAnExternalProfileWithoutAccount() throws Exception {
		Map<String, String> fields = fields();
		fields.put("ENABLE_COMMUNITIES", "true");
		ProvisionerSDKPlugin plugin = plugin(fields);
		String id = plugin.createUser(user("bo@example.com", partner, "AccountId", acme));
		String contact = (String) salesforce.get("User", id).get("ContactId");
		// Changing AccountId moves the existing contact to the new account rather than creating
		// another contact.
		plugin.updateUser(plugin.getUser(id, null), user("bo@example.com", partner, "AccountId", globex));
		assertEquals(globex, salesforce.get("Contact", contact).get("AccountId"));

		try {
			plugin.updateUser(plugin.getUser(id, null), user("bo@example.com", partner, "Title", "Buyer"));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("an external user profile was selected but no account id"));
		}
		assertNull(salesforce.get("User", id).get("Title"));
	}

	@Test
	public void disablesAUserUnlessDisablingIsSwitchedOff() throws Exception {
		Map<String, String> fields = fields();
		fields.put("DISABLE_USERS", "false");
		String id = plugin(fields).createUser(user("ann@example.com", standard));
		// With DISABLE_USERS off, updateUser returns null and the user stays active.
		assertNull(plugin(fields).updateUser(new SaasUserData(id), disabled(user("ann@example.com", standard))));
		assertEquals(Boolean.TRUE, salesforce.get("User", id).get("IsActive"));

		assertEquals(id, plugin(fields()).updateUser(new SaasUserData(id), disabled(user("ann@example.com", standard))));
		assertEquals(Boolean.FALSE, salesforce.get("User", id).get("IsActive"));

		// with updates off the disable is built from the old user data the host read back
		String other = plugin(fields()).createUser(user("bo@example.com", standard));
		fields = fields();
		fields.put("UPDATE_NEW_USERS", "false");
		ProvisionerSDKPlugin plugin = plugin(fields);
		assertEquals(other, plugin.updateUser(plugin.getUser(other, null), disabled(user("bo@example.com", standard))));
		assertEquals(Boolean.FALSE, salesforce.get("User", other).get("IsActive"));
	}

	@Test
	public void withTheFreezeOptionAUserIsFrozenInsteadOfDisabledAndUnfrozenWhenEnabled() throws Exception {
		Map<String, String> fields = fields();
		fields.put("FREEZE_USER_FLAG", "true");
		ProvisionerSDKPlugin plugin = plugin(fields);
		String id = plugin.createUser(user("ann@example.com", standard));
		// Freezing replaces deactivation: IsActive stays true and getUser reports Frozen as
		// "true".
		plugin.updateUser(new SaasUserData(id), disabled(user("ann@example.com", standard)));
		assertEquals(Boolean.TRUE, salesforce.get("User", id).get("IsActive"));
		assertEquals("true", plugin.getUser(id, null).getAttributeFirstValue("Frozen"));

		// Updating with an enabled account lifts the freeze.
		plugin.updateUser(new SaasUserData(id), user("ann@example.com", standard));
		assertEquals("false", plugin.getUser(id, null).getAttributeFirstValue("Frozen"));
	}

	@Test
	public void findsAGroupByIdThenByName() throws Exception {
		String id = salesforce.insertNamed("Group", "Buyers");
		ProvisionerSDKPlugin plugin = plugin(fields());
		// A matching id wins even when the name differs.
		assertTrue(plugin.doesGroupExist(new SaasGroupData(id, "Someone else's name")));
		// An unknown id, or a null id, falls back to a lookup by name.
		assertTrue(plugin.doesGroupExist(new SaasGroupData("00G999999999999999", "Buyers")));
		assertTrue(plugin.doesGroupExist(new SaasGroupData(null, "Buyers")));
		assertFalse(plugin.doesGroupExist(new SaasGroupData("00G999999999999999", "Sellers")));
		try {
			// Updating a group that is not found by name fails, and the message ends with the name
			// in brackets.
			plugin.updateGroup(new SaasGroupData(null, "Sellers"), false);
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("[Sellers]"));
		}
	}

	@Test
	public void createsUpdatesAndDeletesAGroupSyncingItsMembersOverSeveralPages() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		String ann = plugin.createUser(user("ann@example.com", standard));
		String bo = plugin.createUser(user("bo@example.com", standard));
		String cy = plugin.createUser(user("cy@example.com", standard));
		// Set only after the users exist, so that the membership reads during the group sync come
		// back one record per page.
		salesforce.setQueryBatchSize(1);

		// A null guid means a new group; the assertions expect one GroupMember per listed user, at
		// fixed ids in member order.
		String id = plugin.createGroup(group(null, "Buyers", ann, bo));
		assertEquals("Buyers", salesforce.get("Group", id).get("Name"));
		assertEquals(Arrays.asList(id, ann), member("011000000000000001"));
		assertEquals(Arrays.asList(id, bo), member("011000000000000002"));

		// With false, the membership becomes exactly the list: ann is removed, bo is kept under
		// the same record, and cy is added.
		assertEquals(id, plugin.updateGroup(group(null, "Buyers", bo, cy), false));
		assertNull(salesforce.get("GroupMember", "011000000000000001"));
		assertEquals(Arrays.asList(id, bo), member("011000000000000002"));
		assertEquals(Arrays.asList(id, cy), member("011000000000000003"));
		// With true, cy's membership survives even though cy is not listed, and ann is added as a
		// new record.
		assertEquals(id, plugin.updateGroup(group(id, "Buyers", ann), true));
		assertEquals(Arrays.asList(id, cy), member("011000000000000003"));
		assertEquals(Arrays.asList(id, ann), member("011000000000000004"));
		// With false and no members, the group is renamed and every remaining membership is
		// removed.
		assertEquals(id, plugin.updateGroup(group(id, "Buyers EU"), false));
		assertEquals("Buyers EU", salesforce.get("Group", id).get("Name"));
		assertNull(salesforce.get("GroupMember", "011000000000000003"));

		plugin.deleteGroup(group(id, "Buyers EU"));
		assertNull(salesforce.get("Group", id));
		// Deleting a group that is already gone must not throw.
		plugin.deleteGroup(group(id, "Buyers EU"));
	}

	@Test
	public void anUnknownGroupMemberIsReportedWithTheSalesforceError() throws Exception {
		try {
			// A member id that no user holds makes Salesforce reject the membership, reported
			// under [SSFC004].
			plugin(fields()).createGroup(group(null, "Buyers", "005999999999999999"));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("[SSFC004]") && e.getMessage().contains("INVALID_CROSS_REFERENCE_KEY"));
		}
	}

	@Test
	public void anExpiredTokenIsRefreshedOnceAndKeptForTheChannel() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields());
		String id = plugin.createUser(user("ann@example.com", standard));
		// Invalidates the current access token, so the next call must be refreshed through the
		// refresh token.
		salesforce.expireAccessTokens();

		assertEquals(id, plugin.getUser(id, null).getSaasUserGuid());
		// Exactly one token grant is made, and the calls that follow reuse the refreshed token, so
		// the count stays at 1.
		assertEquals(1, salesforce.getTokenGrants());
		assertTrue(plugin.doesGroupExist(new SaasGroupData(plugin.createGroup(group(null, "Buyers", id)), "Buyers")));
		assertEquals(1, salesforce.getTokenGrants());
	}

	/** Connection fields pointing at the stand-in, with its credentials; the switches keep their defaults. */
	private Map<String, String> fields() {
		// A LinkedHashMap keeps the insertion order, so the field list is built in this order; the
		// switches are absent and take their defaults.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("SALESFORCE_DOMAIN", "localhost:" + salesforce.getPort());
		fields.put("CLIENT_ID", SalesforceStub.CLIENT_ID);
		fields.put("CLIENT_SECRET", SalesforceStub.CLIENT_SECRET);
		fields.put("OAUTH_ACCESS_TOKEN", SalesforceStub.ACCESS_TOKEN);
		fields.put("OAUTH_REFRESH_TOKEN", SalesforceStub.REFRESH_TOKEN);
		return fields;
	}

	/** The plug-in as the host starts it for a channel of its own that holds these fields. */
	private static ProvisionerSDKPlugin plugin(Map<String, String> fields) throws Exception {
		SimpleFieldList parameters = new SimpleFieldList();
		fields.forEach((name, value) -> parameters.addField(new Field(name, value)));
		// The pre-increment gives the config name and the Channel below the same new number.
		ProvisionerConfig config = new ProvisionerConfig("sp" + ++lastChannelId);
		config.getTarget().setParameterValues(parameters);
		config.getChannels().add(new Channel(lastChannelId));
		// The config is registered before the plugin is built and started with the same field
		// list.
		ProvisionerManager.addProvisionerConfig(config);

		ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
		plugin.setParameters(parameters);
		plugin.initSaasConnection(parameters.getFields());
		plugin.startSession();
		return plugin;
	}

	/** The options of one attribute, as the plug-in lists them with these fields ("code|label"; null for none). */
	private static List<String> options(Map<String, String> fields, String code) throws Exception {
		// Builds a new plugin for each call, so the options reflect exactly these fields.
		for (SaasPluginFieldInfo info : plugin(fields).getFieldInfo()) {
			if (info.getCode().equals(code) && info.getOptions() != null) {
				return info.getOptions().stream().map(o -> o.getCode() + "|" + o.getLabel()).collect(Collectors.toList());
			}
		}
		return null;
	}

	/** A user with the fields Salesforce requires, and more attribute/value pairs. */
	private static SaasUserData user(String username, String profileId, String... attributes) {
		SaasUserData user = new SaasUserData("");
		// The fields Salesforce needs for a User; Email is the username lower-cased, and extra
		// pairs from attributes are appended after ProfileId.
		List<String> all = new java.util.ArrayList<String>(Arrays.asList("Username", username, "LastName", "Lee",
				"Email", username.toLowerCase(), "Alias", "alee", "TimeZoneSidKey", "Europe/Berlin", "LocaleSidKey", "de_DE",
				"EmailEncodingKey", "UTF-8", "LanguageLocaleKey", "de", "ProfileId", profileId));
		all.addAll(Arrays.asList(attributes));
		// Reads name/value pairs; an odd number of extra arguments makes get(i + 1) throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < all.size(); i += 2) {
			user.addAttribute(all.get(i), all.get(i + 1));
		}
		return user;
	}

	private static SaasUserData disabled(SaasUserData user) {
		user.setAccountEnabled(false);
		return user;
	}

	private static SaasGroupData group(String guid, String name, String... memberGuids) {
		SaasGroupData group = new SaasGroupData(guid, name);
		// The members are SaasUserData built from the guids; a stream iterator can be walked only
		// once, so each group() result feeds a single call.
		group.setMembersIterator(Arrays.stream(memberGuids).map(SaasUserData::new).iterator());
		return group;
	}

	/** The group and the user of a stored membership. */
	private List<Object> member(String id) {
		// get returns null for a removed membership, so callers check removed ids with get
		// directly instead of with member().
		Map<String, Object> member = salesforce.get("GroupMember", id);
		return Arrays.asList(member.get("GroupId"), member.get("UserOrGroupId"));
	}

	private static Map<String, Object> record(String... fields) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		// Alternating name/value pairs in insertion order, used by the tests to seed contacts
		// directly in the stub.
		for (int i = 0; i < fields.length; i += 2) {
			record.put(fields[i], fields[i + 1]);
		}
		return record;
	}
}
