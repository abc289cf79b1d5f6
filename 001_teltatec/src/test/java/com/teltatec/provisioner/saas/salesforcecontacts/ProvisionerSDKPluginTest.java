/*
 * Drives ProvisionerSDKPlugin through the host's calls against a SalesforceStub that is restarted
 * for each test. Each plugin() call registers a new ProvisionerConfig with its own channel. It
 * then sets the parameters, runs initSaasConnection and startSession, so no two plugins share a
 * channel. The tests seed or read records directly in the stub, then check what the plugin's field
 * info, getUser, createUser and updateUser report. They also check switches, errors and token
 * refresh counts.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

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

import stubs.saas.SalesforceStub;

/**
 * Runs the plug-in as the host does (fields of a channel, initSaasConnection, startSession) against the Salesforce
 * stand-in on a free port.
 */
public class ProvisionerSDKPluginTest {

	/**
	 * Shared by all tests and only ever incremented, so each plugin gets a channel id and config
	 * name not used before (101 and "sp101", then 102, ...).
	 */
	private static int lastChannelId = 100;
	private SalesforceStub salesforce;

	@Before
	public void startSalesforce() throws Exception {
		// A new stub per test, so records, batch size and token grant counts do not carry over
		// between tests.
		salesforce = SalesforceStub.start(0);
	}

	@After
	public void stopSalesforce() {
		salesforce.stop();
	}

	@Test
	public void describesContactsAndLeads() throws Exception {
		ProvisionerSDKPlugin contacts = plugin(fields("Contact"));
		assertEquals("SalesforceContacts", contacts.getId());
		assertEquals("Salesforce Contacts Connector", contacts.getDescription());
		// Expected in this order, so adding or moving a descriptor breaks this assertion.
		assertEquals(Arrays.asList("OAUTH_ACCESS_TOKEN", "OAUTH_REFRESH_TOKEN", "CLIENT_ID", "CLIENT_SECRET",
				"SALESFORCE_DOMAIN", "RECORD_TYPE", "Provisioning Options", "CREATE_NEW_USERS", "UPDATE_NEW_USERS",
				"DELETE_USERS"),
				contacts.getConnectionParameterDescriptors().stream().map(FieldDescriptor::getName).collect(Collectors.toList()));
		// core attributes, then the fields the describe adds; Id and IsActive are not offered
		List<String> codes = codes(contacts.getFieldInfo());
		// Core attributes come first in a fixed order, so only the first two codes are checked
		// exactly. Codes from the describe are only checked for being present.
		assertEquals(Arrays.asList("Email", "LastName"), codes.subList(0, 2));
		assertTrue(codes.containsAll(Arrays.asList("AccountId", "MailingCity", "Department", "HasOptedOutOfEmail")));
		assertTrue(!codes.contains("Id") && !codes.contains("Company"));
		Properties mappings = contacts.loadDefaultMappings();
		assertEquals("mail", mappings.getProperty("saas.Email"));
		assertEquals("Department", mappings.getProperty("saas.Department"));

		List<String> leadCodes = codes(plugin(fields("Lead")).getFieldInfo());
		assertEquals(Arrays.asList("Company", "Email", "LastName"), leadCodes.subList(0, 3));
		assertTrue(leadCodes.containsAll(Arrays.asList("City", "Status", "NumberOfEmployees")));
		assertTrue(!leadCodes.contains("AccountId") && !leadCodes.contains("MailingCity"));
	}

	@Test
	public void accountsPicklistFollowsEveryPageOfTheQuery() throws Exception {
		String acme = salesforce.insert("Account", Collections.<String, Object>singletonMap("Name", "Acme"));
		String globex = salesforce.insert("Account", Collections.<String, Object>singletonMap("Name", "Globex"));
		String initech = salesforce.insert("Account", Collections.<String, Object>singletonMap("Name", "Initech"));
		// Three accounts with a batch size of 2 give two pages. Initech is only reached by
		// following the first page's next-records URL.
		salesforce.setQueryBatchSize(2);
		List<String> options = new ArrayList<String>();
		for (SaasPluginFieldInfo info : plugin(fields("Contact")).getFieldInfo()) {
			if (info.getCode().equals("AccountId")) {
				for (FieldInfo.Option option : info.getOptions()) {
					options.add(option.getCode() + "|" + option.getLabel());
				}
			}
		}
		// Options are code|label pairs in insert order, built from record ids and names.
		assertEquals(Arrays.asList(acme + "|Acme", globex + "|Globex", initech + "|Initech"), options);
	}

	@Test
	public void checksTheConnectionAndFailsWhenTheTokenCannotBeRefreshed() throws Exception {
		plugin(fields("Contact")).checkSaasConnection();

		Map<String, String> fields = fields("Contact");
		// An expired access token and a revoked refresh token force a refresh that the stub
		// rejects with invalid_grant.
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
	public void getsAUserByIdAndByEmailWhenTheIdIsUnknown() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Contact"));
		String id = salesforce.insert("Contact", record("Email", "Ann.Lee@example.com", "LastName", "Lee", "Title", "CTO"));

		SaasUserData byId = plugin.getUser(id, null);
		assertEquals(id, byId.getSaasUserGuid());
		assertEquals("CTO", byId.getAttributeFirstValue("Title"));
		assertEquals(id, plugin.getUser("003999999999999999", "ann.lee@EXAMPLE.com").getSaasUserGuid());
		assertNull(plugin.getUser("003999999999999999", "nobody@example.com"));
		// With neither an id nor an email there is nothing to look up, and the result is null.
		assertNull(plugin.getUser(null, null));
	}

	@Test
	public void getUserGivesBackTheFieldsFromTheDescribeAfterCreateAndUpdate() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Contact"));
		String id = plugin.createUser(user("Email", "ann@example.com", "LastName", "Lee", "Department", "Finance"));
		assertEquals("Finance", plugin.getUser(id, null).getAttributeFirstValue("Department"));
		// The update carries only Id and Department, yet the next read shows the new Department.
		plugin.updateUser(new SaasUserData(id), user("Id", id, "Department", "Sales"));
		assertEquals("Sales", plugin.getUser(id, null).getAttributeFirstValue("Department"));
	}

	@Test
	public void aMultipicklistIsStoredJoinedAndReadBackAsItsValues() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Lead"));
		assertTrue(plugin.getFieldInfo().stream().filter(info -> info.getCode().equals("Interests__c")).findFirst()
				.get().isMultiValue());
		String id = plugin.createUser(user("Email", "bo@example.com", "LastName", "Berg", "Company", "Globex",
				"Interests__c", "Events", "Interests__c", "Webinars"));
		// The two values of one attribute are stored joined by ';'. Reading back splits them again
		// in withRecordFields.
		assertEquals("Events;Webinars", salesforce.get("Lead", id).get("Interests__c"));
		assertEquals(Arrays.asList("Events", "Webinars"), plugin.getUser(id, null).getAttributeValues("Interests__c"));
	}

	@Test
	public void twoRecordsWithTheEmailAreACollision() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Lead"));
		salesforce.insert("Lead", record("Email", "bo@example.com", "LastName", "Berg", "Company", "Globex"));
		// The two emails differ only in case, so a case-insensitive lookup matches both records.
		salesforce.insert("Lead", record("Email", "BO@example.com", "LastName", "Bo", "Company", "Acme"));
		try {
			// An empty id makes the lookup go by email, where two matches raise an error instead
			// of returning either record.
			plugin.getUser("", "bo@example.com");
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("[SSFO005]"));
		}
	}

	@Test
	public void createsContactsAndLeads() throws Exception {
		String contact = plugin(fields("Contact")).createUser(user("Email", "ann@example.com", "LastName", "Lee",
				"FirstName", "Ann", "MailingCity", "Oslo"));
		assertEquals("Oslo", salesforce.get("Contact", contact).get("MailingCity"));

		ProvisionerSDKPlugin leads = plugin(fields("Lead"));
		String lead = leads.createUser(user("Email", "bo@example.com", "LastName", "Berg", "Company", "Globex"));
		Map<String, Object> stored = salesforce.get("Lead", lead);
		assertEquals("Globex", stored.get("Company"));
		// The user gave no Status, yet the stored lead has one.
		assertEquals("Open - Not Contacted", stored.get("Status"));
		try {
			// A lead without Company is rejected, and the Salesforce error code reaches the
			// exception message.
			leads.createUser(user("Email", "cy@example.com", "LastName", "Cole"));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("REQUIRED_FIELD_MISSING"));
		}
	}

	@Test
	public void createIsSkippedWhenSwitchedOffOrWhenTheUserIsDisabled() throws Exception {
		SaasUserData disabled = user("Email", "ann@example.com", "LastName", "Lee");
		disabled.setAccountEnabled(false);
		// A disabled user is not created, even with CREATE_NEW_USERS on.
		assertNull(plugin(fields("Contact")).createUser(disabled));

		Map<String, String> fields = fields("Contact");
		fields.put("CREATE_NEW_USERS", "false");
		assertNull(plugin(fields).createUser(user("Email", "ann@example.com", "LastName", "Lee")));
		// Confirms that the switched-off create stored nothing in the stub.
		assertNull(salesforce.get("Contact", "003000000000000001"));
	}

	@Test
	public void updatesAUserUnlessUpdatesAreSwitchedOff() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Contact"));
		String id = plugin.createUser(user("Email", "ann@example.com", "LastName", "Lee"));
		SaasUserData old = plugin.getUser(id, "ann@example.com");
		// updateUser returns the record id when it applies the change.
		assertEquals(id, plugin.updateUser(old, user("Email", "ann@example.com", "LastName", "Lee-Berg", "Title", "CTO")));
		assertEquals("Lee-Berg", salesforce.get("Contact", id).get("LastName"));
		assertEquals("CTO", salesforce.get("Contact", id).get("Title"));

		Map<String, String> fields = fields("Contact");
		fields.put("UPDATE_NEW_USERS", "false");
		// With UPDATE_NEW_USERS off it returns null, and the title stays "CTO" as the next line
		// shows.
		assertNull(plugin(fields).updateUser(old, user("Title", "CEO")));
		assertEquals("CTO", salesforce.get("Contact", id).get("Title"));
	}

	@Test
	public void updatingAMissingRecordReportsNotFound() throws Exception {
		try {
			// No such record exists in the stub, so the update fails with the not-found code
			// instead of returning null.
			plugin(fields("Contact")).updateUser(new SaasUserData("003999999999999999"), user("Title", "CTO"));
			fail();
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("[SSFO001]"));
		}
	}

	@Test
	public void deprovisioningDeletesOnlyWhenDeleteIsOn() throws Exception {
		Map<String, String> fields = fields("Lead");
		fields.put("DELETE_USERS", "false");
		String id = plugin(fields).createUser(user("Email", "bo@example.com", "LastName", "Berg", "Company", "Globex"));
		SaasUserData disabled = user();
		disabled.setAccountEnabled(false);
		// With DELETE_USERS off, disabling still returns the id but the lead stays stored.
		assertEquals(id, plugin(fields).updateUser(new SaasUserData(id), disabled));
		assertNotNull(salesforce.get("Lead", id));

		fields.put("DELETE_USERS", "true");
		// The same disabled update with DELETE_USERS on deletes the lead.
		assertEquals(id, plugin(fields).updateUser(new SaasUserData(id), disabled));
		assertNull(salesforce.get("Lead", id));
	}

	@Test
	public void anExpiredTokenIsRefreshedOnceAndKeptForTheChannel() throws Exception {
		ProvisionerSDKPlugin plugin = plugin(fields("Contact"));
		String id = plugin.createUser(user("Email", "ann@example.com", "LastName", "Lee"));
		// Expires every token the stub has issued, so the next call must refresh.
		salesforce.expireAccessTokens();

		assertEquals(id, plugin.getUser(id, null).getSaasUserGuid());
		// The first getUser after expiry causes exactly one token grant.
		assertEquals(1, salesforce.getTokenGrants());
		plugin.checkSaasConnection();
		assertEquals(id, plugin.getUser(id, null).getSaasUserGuid());
		// The count stays at 1 after checkSaasConnection and a second getUser, so the refreshed
		// token is reused rather than granted again.
		assertEquals(1, salesforce.getTokenGrants());
	}

	/** Connection fields pointing at the stand-in, with its credentials and every switch on. */
	private Map<String, String> fields(String recordType) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Points the plugin at the stub's HTTP port on this host.
		fields.put("SALESFORCE_DOMAIN", "localhost:" + salesforce.getPort());
		fields.put("CLIENT_ID", SalesforceStub.CLIENT_ID);
		fields.put("CLIENT_SECRET", SalesforceStub.CLIENT_SECRET);
		fields.put("OAUTH_ACCESS_TOKEN", SalesforceStub.ACCESS_TOKEN);
		fields.put("OAUTH_REFRESH_TOKEN", SalesforceStub.REFRESH_TOKEN);
		fields.put("RECORD_TYPE", recordType);
		fields.put("CREATE_NEW_USERS", "true");
		fields.put("UPDATE_NEW_USERS", "true");
		fields.put("DELETE_USERS", "true");
		return fields;
	}

	/** The plug-in as the host starts it for a channel of its own that holds these fields. */
	private static ProvisionerSDKPlugin plugin(Map<String, String> fields) throws Exception {
		SimpleFieldList parameters = new SimpleFieldList();
		fields.forEach((name, value) -> parameters.addField(new Field(name, value)));
		// Pre-increment gives the config and its channel the same new number.
		ProvisionerConfig config = new ProvisionerConfig("sp" + ++lastChannelId);
		config.getTarget().setParameterValues(parameters);
		config.getChannels().add(new Channel(lastChannelId));
		// The config is registered with ProvisionerManager before the plugin starts. Then come
		// setParameters, initSaasConnection and startSession, in that order.
		ProvisionerManager.addProvisionerConfig(config);

		ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
		plugin.setParameters(parameters);
		plugin.initSaasConnection(parameters.getFields());
		plugin.startSession();
		return plugin;
	}

	private static SaasUserData user(String... attributes) {
		// An empty guid, as for a user not yet created.
		SaasUserData user = new SaasUserData("");
		// Arguments are name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException. A
		// repeated name adds a second value, as Interests__c does.
		for (int i = 0; i < attributes.length; i += 2) {
			user.addAttribute(attributes[i], attributes[i + 1]);
		}
		return user;
	}

	private static Map<String, Object> record(String... fields) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fields.length; i += 2) {
			record.put(fields[i], fields[i + 1]);
		}
		return record;
	}

	private static List<String> codes(List<SaasPluginFieldInfo> fieldInfo) {
		return fieldInfo.stream().map(SaasPluginFieldInfo::getCode).collect(Collectors.toList());
	}
}
