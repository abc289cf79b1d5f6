/*
 * Tests CPLv3GroupsPluginWorker against a fake worker lambda that stores each request in sent and
 * returns whatever answer holds. Each test therefore sets answer before calling the bridge and
 * inspects sent afterward. The metadata service is a dynamic proxy whose every method returns the
 * same AttributeMetadata, which the request builder factory reads once when it is built. The user
 * attributes set up in the constructor decide which attributes create and update send.
 */
package com.teltatec.prov.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.io.cpl.IWorker;
import com.teltatec.io.cpl.exception.ResourceCollisionException;
import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.metadata.AttributeMetadata;
import com.teltatec.io.cpl.metadata.BaseAttribute;
import com.teltatec.io.cpl.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.metadata.StringAttribute;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.CreateGroupsRequest;
import com.teltatec.io.cpl.request.CreateUsersRequest;
import com.teltatec.io.cpl.request.GetGroupsRequest;
import com.teltatec.io.cpl.request.GetUsersRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.request.UpdateUsersRequest;
import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.io.cpl.response.CreateGroupsResponse;
import com.teltatec.io.cpl.response.CreateUsersResponse;
import com.teltatec.io.cpl.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.response.GetGroupsResponse;
import com.teltatec.io.cpl.response.GetUsersResponse;
import com.teltatec.io.cpl.response.GroupAttempt;
import com.teltatec.io.cpl.response.Response;
import com.teltatec.io.cpl.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.response.UpdateUsersResponse;
import com.teltatec.io.cpl.response.UserAttempt;
import com.teltatec.prov.saas.metadata.MetadataService;
import com.teltatec.prov.saas.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

/**
 * The bridge between the plug-in's user and group data and the CPL worker: what it sends, and how
 * it reads the answer back.
 */
public class CPLv3GroupsPluginWorkerTest {
	private final ConnectionFields cf = new ConnectionFields();
	private Request sent;
	private Response answer;
	/**
	 * sent and answer are shared across calls, so each bridge call overwrites sent; read it before
	 * the next call.
	 */
	private final IWorker worker = request -> {
		sent = request;
		return answer;
	};
	private final AttributeMetadata metadata = new AttributeMetadata();
	private final CPLv3GroupsPluginWorker bridge;

	public CPLv3GroupsPluginWorkerTest() {
		// "enabled" carries the activation (found by its reference attribute), "email" may be
		// written, "readOnly" may not, and "AccountId" is declared with no flags at all.
		StringAttribute enabled = new StringAttribute("enabled");
		enabled.setReferenceAttribute(ReferenceAttribute.ACTIVE.getKey());
		metadata.getUserAttributes().add(enabled);
		metadata.getUserAttributes().add(attribute("email", true, true));
		metadata.getUserAttributes().add(attribute("readOnly", false, false));
		metadata.getUserAttributes().add(new StringAttribute("AccountId"));
		// the bridge asks the metadata service for the attribute metadata only
		MetadataService service = (MetadataService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MetadataService.class }, (proxy, method, args) -> metadata);
		// The group tests expect the group name under "groupName", the key given to the factory
		// here.
		bridge = new CPLv3GroupsPluginWorker(worker, new GroupUserRequestBuilderFactory(() -> service, "groupName"),
				"groupName");
	}

	/**
	 * Sets both flags explicitly, unlike AccountId: the tests show that create sends AccountId,
	 * with its null flags, while update leaves it out.
	 */
	private static BaseAttribute attribute(String key, boolean creatable, boolean updateable) {
		StringAttribute attribute = new StringAttribute(key);
		attribute.setCreatable(creatable);
		attribute.setUpdateable(updateable);
		return attribute;
	}

	/**
	 * A null exception gives an attempt with a user and no resource exception.
	 */
	private static UserAttempt userAttempt(User user, ResourceException e) {
		UserAttempt attempt = new UserAttempt();
		attempt.setUser(user);
		if (e != null) {
			attempt.addResourceException(e);
		}
		return attempt;
	}

	/**
	 * Two email values let the tests tell requests that carry only first values (get) from those
	 * that carry all values (create).
	 */
	private static SaasUserData saasUser(String guid) {
		SaasUserData data = new SaasUserData(guid);
		data.addAttribute("email", "a@x");
		data.addAttribute("email", "b@x");
		data.addAttribute("readOnly", "r");
		data.addAttribute("AccountId", "acc");
		return data;
	}

	@Test
	public void getUserSendsGuidAndFirstValuesAndReadsUserBackWithActivation() throws Exception {
		// The service answers with both emails and "false" for the activation attribute.
		ResourceAttributes attrs = new ResourceAttributes();
		attrs.add("email", Arrays.asList("a@x", "b@x"));
		attrs.add("enabled", "false");
		GetUsersResponse response = new GetUsersResponse();
		response.addUserAttempt(userAttempt(new User(attrs, new ResourceUniqueId("u1")), null));
		answer = response;

		SaasUserData found = bridge.executeGetUser(saasUser("u1"), cf);

		// The lookup carries only the first value of each attribute, while the user read back
		// keeps all of its values.
		User asked = ((GetUsersRequest) sent).getUsers().get(0);
		assertEquals("u1", asked.getResourceUniqueId().getId());
		assertEquals(Arrays.asList("a@x"), asked.getResourceAttributes().get("email"));
		assertSame(cf, sent.getConnectionFields());
		assertEquals("u1", found.getSaasUserGuid());
		assertEquals(Arrays.asList("a@x", "b@x"), found.getAttributeValues("email"));
		assertFalse(found.isAccountEnabled());

		// attrs is still inside the stored answer, so changing it changes what the next get reads
		// back; the account reads as enabled once "ACTIVATED" is added.
		attrs.add("enabled", "ACTIVATED");
		assertTrue(bridge.executeGetUser(saasUser("u1"), cf).isAccountEnabled());
	}

	@Test
	public void getUserAnswersNullWhenNotFoundAndThrowsOtherErrors() throws Exception {
		GetUsersResponse notFound = new GetUsersResponse();
		notFound.addUserAttempt(userAttempt(null, new ResourceNotFoundException(null, "not found")));
		answer = notFound;
		assertNull(bridge.executeGetUser(saasUser("u1"), cf));

		// An attempt with neither a user nor an exception also gives null.
		GetUsersResponse empty = new GetUsersResponse();
		empty.addUserAttempt(new UserAttempt());
		answer = empty;
		assertNull(bridge.executeGetUser(saasUser("u1"), cf));

		// Resource errors other than not-found are thrown; the formatted message appends the id in
		// brackets.
		GetUsersResponse collision = new GetUsersResponse();
		collision.addUserAttempt(userAttempt(null, new ResourceCollisionException(null, "two", "u1")));
		answer = collision;
		try {
			bridge.executeGetUser(saasUser("u1"), cf);
			fail();
		} catch (ResourceCollisionException e) {
			assertEquals("two [u1]", e.getFormattedMessage());
		}

		// A service-level error on the response is thrown even when there is no user attempt at
		// all.
		GetUsersResponse refused = new GetUsersResponse();
		refused.addServiceException(new ServiceAuthenticationException("denied"));
		answer = refused;
		try {
			bridge.executeGetUser(saasUser("u1"), cf);
			fail();
		} catch (ServiceAuthenticationException e) {
			assertEquals("denied", e.getMessage());
		}
	}

	@Test
	public void createSendsCreatableAttributesAndActivationAndReturnsNewId() throws Exception {
		CreateUsersResponse response = new CreateUsersResponse();
		response.addUserAttempt(userAttempt(new User(new ResourceUniqueId("new-id")), null));
		answer = response;
		// An empty guid means the create request carries no id, as checked below.
		SaasUserData data = saasUser("");
		data.setAccountEnabled(false);

		assertEquals("new-id", bridge.executeCreateUser(data, cf));

		User created = ((CreateUsersRequest) sent).getUsers().get(0);
		assertNull(created.getResourceUniqueId());
		ResourceAttributes attrs = created.getResourceAttributes();
		assertEquals(Arrays.asList("a@x", "b@x"), attrs.get("email"));
		assertEquals("acc", attrs.getValueOf("AccountId"));
		// readOnly is declared not creatable, so it is left out even though the data carries it.
		assertFalse(attrs.containsKey("readOnly"));
		// The activation attribute is sent as the string form of setAccountEnabled(false).
		assertEquals("false", attrs.getValueOf("enabled"));
	}

	@Test
	public void updateSendsOnlyUpdateableAttributesAndFallsBackToTheGuid() throws Exception {
		UpdateUsersResponse response = new UpdateUsersResponse();
		// An attempt with no user in it makes update return the guid it was given.
		response.addUserAttempt(new UserAttempt());
		answer = response;

		assertEquals("u1", bridge.executeUpdateUser(saasUser("u1"), cf));

		User updated = ((UpdateUsersRequest) sent).getUsers().get(0);
		assertEquals("u1", updated.getResourceUniqueId().getId());
		// The activation attribute comes first, followed only by the updateable email; readOnly
		// and AccountId are not sent.
		assertEquals(Arrays.asList("enabled", "email"), Arrays.asList(updated.getResourceAttributes().keySet().toArray()));
		assertEquals("true", updated.getResourceAttributes().getValueOf("enabled"));

		// a disable of user data read back from the service replaces the activation value it carries
		SaasUserData disabled = saasUser("u1");
		disabled.addAttribute("enabled", "true");
		disabled.setAccountEnabled(false);
		bridge.executeUpdateUser(disabled, cf);
		assertEquals(Arrays.asList("false"),
				((UpdateUsersRequest) sent).getUsers().get(0).getResourceAttributes().getAll("enabled"));

		// Adding a not-found error to the stored attempt makes the same answer fail the next
		// update with that exception.
		response.getUserAttempts().get(0).addResourceException(new ResourceNotFoundException(null, "gone"));
		try {
			bridge.executeUpdateUser(saasUser("u1"), cf);
			fail();
		} catch (ResourceNotFoundException expected) {
		}
	}

	@Test
	public void getGroupReadsNameBackAndThrowsNotFound() throws Exception {
		GetGroupsResponse response = new GetGroupsResponse();
		GroupAttempt attempt = new GroupAttempt();
		// The answered group carries only an id, yet found still has the name "Sales" that was
		// sent.
		attempt.setGroup(new Group(new ResourceUniqueId("g1")));
		response.addGroupAttempt(attempt);
		answer = response;

		SaasGroupData found = bridge.executeGetGroup(new SaasGroupData("g1", "Sales"), cf);

		Group asked = ((GetGroupsRequest) sent).getGroups().get(0);
		assertEquals("Sales", asked.getResourceAttributes().getValueOf("groupName"));
		assertEquals("g1", asked.getResourceUniqueId().getId());
		assertEquals("g1", found.getGuid());
		assertEquals("Sales", found.getName());

		// With no group in the attempt, get throws not-found carrying the group that was sent; the
		// null guid leaves that group without an id.
		attempt.setGroup(null);
		try {
			bridge.executeGetGroup(new SaasGroupData(null, "Sales"), cf);
			fail();
		} catch (ResourceNotFoundException e) {
			assertSame(((GetGroupsRequest) sent).getGroups().get(0), e.getResource());
			assertNull(e.getResource().getResourceUniqueId());
		}
	}

	@Test
	public void createUpdateAndDeleteGroupReturnIdsAndThrowResourceErrors() throws Exception {
		CreateGroupsResponse created = new CreateGroupsResponse();
		GroupAttempt attempt = new GroupAttempt();
		attempt.setGroup(new Group(new ResourceUniqueId("g2")));
		created.addGroupAttempt(attempt);
		answer = created;
		// An empty guid sends no id, and the id the service answers becomes the return value.
		assertEquals("g2", bridge.executeCreateGroup(new SaasGroupData("", "Ops"), cf));
		assertNull(((CreateGroupsRequest) sent).getGroups().get(0).getResourceUniqueId());

		UpdateGroupsResponse updated = new UpdateGroupsResponse();
		// Update with no group in the answer returns the guid of the data that was sent.
		updated.addGroupAttempt(new GroupAttempt());
		answer = updated;
		assertEquals("g3", bridge.executeUpdateGroup(new SaasGroupData("g3", "Ops"), cf));

		DeleteGroupsResponse deleted = new DeleteGroupsResponse();
		GroupAttempt failed = new GroupAttempt();
		failed.addResourceException(new ResourceNotFoundException(null, "gone"));
		deleted.addGroupAttempt(failed);
		answer = deleted;
		try {
			bridge.executeDeleteGroup(new SaasGroupData("g3", "Ops"), cf);
			fail();
		} catch (ResourceNotFoundException expected) {
			// The failed attempt is not counted among the successful groups.
			assertTrue(deleted.getGroupAttempts().getSuccessfulGroups().isEmpty());
		}
	}
}
