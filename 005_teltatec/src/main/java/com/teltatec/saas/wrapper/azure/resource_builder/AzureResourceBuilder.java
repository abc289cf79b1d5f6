/*
 * Turns JSON response bodies into provisioning resources. Each build method passes the text and a
 * target wrapper type to the injected Deserializer, then returns the parsed object, its single
 * element, or its elements copied into a Users, Groups or Memberships list. The three list
 * builders also read the container's next-page link. They extract the skip token between the
 * SKIP_TOKEN markers and leave it in the caller's PageFields, or clear it on the last page, so the
 * caller can ask for the next page. A failed parse becomes ResourceException, naming the requested
 * resource, for single users, groups and memberships, and ServiceException for the list and
 * directory metadata builders.
 */
package com.teltatec.saas.wrapper.azure.resource_builder;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.exception.ResourceCollisionException;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Groups;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Memberships;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;
import com.teltatec.saas.definition.azure.SaasGroup;
import com.teltatec.saas.definition.azure.SaasMembership;
import com.teltatec.saas.definition.azure.SaasUser;
import com.teltatec.saas.definition.azure.SaasUserGroupBuilder;
import com.teltatec.saas.wrapper.azure.AzureGroupsContainer;
import com.teltatec.saas.wrapper.azure.AzureMembershipContainer;
import com.teltatec.saas.wrapper.azure.AzureMembershipsContainer;
import com.teltatec.saas.wrapper.azure.AzureUsersContainer;
import com.teltatec.saas.wrapper.azure.GroupProfile;
import com.teltatec.saas.wrapper.azure.MembershipProfile;
import com.teltatec.saas.wrapper.azure.PageFieldsKey;
import com.teltatec.saas.wrapper.azure.UserProfile;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.Deserializer;
import com.teltatec.saas.wrapper.edm.CollectionContext;
import com.teltatec.saas.wrapper.edm.collection.ApplicationCollectionContext;
import com.teltatec.saas.wrapper.edm.collection.ExtensionPropertyCollectionContext;
import com.teltatec.saas.wrapper.edm.collection.SubscribedSkuCollectionContext;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;

import java.util.Collection;

import org.shaded.azure.apache.commons.lang3.StringUtils;

public class AzureResourceBuilder implements SaasUserGroupBuilder {
	/**
	 * Skip token markers: for a next-page link ending in "$skiptoken=X'abc'" the text between
	 * $skiptoken=X' and the next single quote, here abc, is what the list builders store.
	 */
	private static final String SKIP_TOKEN_STRING_START = "$skiptoken=X'";
	
	private static final String SKIP_TOKEN_STRING_END = "'";
	
	/**
	 * The one parser behind every builder. DeserializationException is the only failure the
	 * methods convert, so any other runtime error from it passes through unchanged.
	 */
	private final Deserializer deserializer;
	
	public AzureResourceBuilder(Deserializer deserializer) {
		this.deserializer = deserializer;
	}
	
	/**
	 * Returns the parsed UserProfile itself as the SaasUser. On failure the message carries the
	 * raw JSON, and the error is tagged with the mail nickname read from the User argument, not
	 * from the response.
	 */
	@Override
	public SaasUser buildUser(String jsonResponseString, User user) throws ResourceException {
		UserProfile userProfile = null;
		try {
			userProfile = deserializer.deserialize(jsonResponseString, UserProfile.class);
		} catch (DeserializationException e) {
			throw new ResourceException(user, 
					"There was a problem deserializing user: \"" + jsonResponseString + "\"",
					user.getResourceAttributes().getValueOf(ResourceFieldKey.MAIL_NICKNAME.getLabel()));
		}
		
		return userProfile;
	}

	/**
	 * Collects the CPL user of each parsed profile; a missing users array yields an empty Users
	 * rather than null.
	 */
	@Override
	public Users buildUsers(String jsonResponseString, PageFields pageFields) throws ServiceException {
		Users users = new Users();
		
		AzureUsersContainer container = null;
		try {
			container = deserializer.deserialize(jsonResponseString, AzureUsersContainer.class);

			if (container.getUsers() != null) {
				for (UserProfile user : container.getUsers()) {
					users.add(user.getCplUser());
				}
			}
			
			// pageFields is both input and output. When it is null no paging state is touched;
			// otherwise the next-page key is set to the extracted token or removed, so a reused
			// PageFields never carries a token from an earlier page into the last one.
			if (pageFields != null) {
				String skipToken = null;
				String nextPageLink = container.getNextPageLink();
				if (nextPageLink != null) {
					// substringBetween returns null when either marker is absent from the link,
					// and that null is what gets stored under the key.
					skipToken = StringUtils.substringBetween(nextPageLink, SKIP_TOKEN_STRING_START, SKIP_TOKEN_STRING_END);
					//set it so that it can be used by caller
					pageFields.put(PageFieldsKey.NEXT_PAGE_LINK.getKey(), skipToken);
				} else {
					//make sure that there are no skip token values left over
					pageFields.remove(PageFieldsKey.NEXT_PAGE_LINK.getKey());
				}
			}

		} catch (DeserializationException e) {
			throw new ServiceException("There was a problem deserializing all users: \"" + jsonResponseString + "\"");
		}
		
		return users;
	}

	/**
	 * Same pattern as buildUser, with the group's display name as the identifier in the error.
	 */
	@Override
	public SaasGroup buildGroup(String groupJson, Group group) throws ResourceException {
		GroupProfile profile = null;
		
		try {
			profile = deserializer.deserialize(groupJson, GroupProfile.class);
		} catch (DeserializationException e) {
			throw new ResourceException(group, 
					"There was a problem deserializing group: \"" + groupJson + "\"",
					group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel()));
		}
		
		return profile;
	}

	/**
	 * Expects a filtered list response. The display name is read before parsing so that both the
	 * parse error and the lookup errors can name the group.
	 */
	@Override
	public SaasGroup buildGroupByFilter(String json, Group group) throws ResourceException {
		AzureGroupsContainer container = null;

		String name = group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
		try {

			container = deserializer.deserialize(json, AzureGroupsContainer.class);

		} catch (DeserializationException e) {
			throw new ResourceException(group, 
					"There was a problem deserializing group: \"" + json + "\"",
					name);
		}

		// Exactly one match is required: a null or empty array raises ResourceNotFoundException,
		// one element is returned, and two or more raise ResourceCollisionException because the
		// name alone cannot pick one.
		if ((container.getGroups() == null) ||
			(container.getGroups().length == 0)) {
				throw new ResourceNotFoundException(group, 
						"Group named " + name + " not found.");
		}
		else if (container.getGroups().length == 1) {
			return container.getGroups()[0];
		}
		else {
			throw new ResourceCollisionException(group, 
											"There was the more than one group named " + name);
		}
	}
	
	/**
	 * Mirrors buildUsers for groups, including the PageFields handling.
	 */
	@Override
	public Groups buildGroups(String groupsJson, PageFields pageFields) throws ServiceException {
		Groups groups = new Groups();
		
		AzureGroupsContainer container = null;
		try {
			
			container = deserializer.deserialize(groupsJson, AzureGroupsContainer.class);
			
			if (container.getGroups() != null) {
				for (GroupProfile group : container.getGroups()) {
					groups.add(group.getCplGroup());
				}
			}
			
			if (pageFields != null) {
				String skipToken = null;
				String nextPageLink = container.getNextPageLink();
				if (nextPageLink != null) {
					skipToken = StringUtils.substringBetween(nextPageLink, SKIP_TOKEN_STRING_START, SKIP_TOKEN_STRING_END);
					//set it so that it can be used by caller
					pageFields.put(PageFieldsKey.NEXT_PAGE_LINK.getKey(), skipToken);
				} else {
					//make sure that there are no skip token values left over
					pageFields.remove(PageFieldsKey.NEXT_PAGE_LINK.getKey());
				}
			}

		} catch (DeserializationException e) {
			throw new ServiceException("There was a problem deserializing all groups: \"" + groupsJson + "\"");
		}
		
		return groups;
	}
	
	/**
	 * The response is parsed as a wrapper and its inner membership is returned. The error
	 * identifier is built from the two ids, so member u1 and group g1 give "User u1 of Group g1".
	 */
	@Override
	public SaasMembership buildMembership(String membershipJson, Membership membership) throws ResourceException {
		AzureMembershipContainer container = null;
		try {
			
			container = deserializer.deserialize(membershipJson, AzureMembershipContainer.class);
			
		} catch (DeserializationException e) {
			throw new ResourceException(membership, 
					"There was a problem deserializing membership: \"" + membershipJson + "\"",
					"User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId());
		}
		
		return container.getMembership();
	}
	
	@Override
	public Memberships buildMemberships(String membershipsJson, PageFields pageFields) throws ServiceException {
		Memberships memberships = null;
		
		try {
			
			AzureMembershipsContainer container = deserializer.deserialize(membershipsJson, AzureMembershipsContainer.class);
			
			// Created only after a successful parse; a failed parse throws, so the null initial
			// value is never returned.
			memberships = new Memberships();
			if (container.getMemberships() != null) {
				for (MembershipProfile membership : container.getMemberships()) {
					memberships.add(membership.getCplMembership());
				}
			}
			
			if (pageFields != null) {
				String skipToken = null;
				String nextPageLink = container.getNextPageLink();
				if (nextPageLink != null) {
					skipToken = StringUtils.substringBetween(nextPageLink, SKIP_TOKEN_STRING_START, SKIP_TOKEN_STRING_END);
					//set it so that it can be used by caller
					pageFields.put(PageFieldsKey.NEXT_PAGE_LINK.getKey(), skipToken);
				} else {
					//make sure that there are no skip token values left over
					pageFields.remove(PageFieldsKey.NEXT_PAGE_LINK.getKey());
				}
			}

		} catch (DeserializationException e) {
			throw new ServiceException("There was a problem deserializing all memberships: \"" + membershipsJson + "\"");
		}
		
		return memberships;
	}
	
	/**
	 * Unwraps the collection from the parsed wrapper. Unlike the user and group builders, the
	 * error message carries the parser's message rather than the raw response.
	 */
	@Override
	public Collection<SubscribedSkuContext> buildSubscribedSkus(String response) throws ServiceException {
		CollectionContext<SubscribedSkuContext> result = new SubscribedSkuCollectionContext();
		
		try {
			result = deserializer.deserialize(response, SubscribedSkuCollectionContext.class);
		} catch (DeserializationException e) {
			throw new ServiceException("Error deserializing SubscribedSkus string from Graph API: " + e.getMessage());
		}
		
		return result.getCollection();
	}

	/**
	 * A single extension property: the parsed object is returned as is.
	 */
	@Override
	public ExtensionPropertyContext buildExtension(String response) throws ServiceException {
		ExtensionPropertyContext result = new ExtensionPropertyContext();
		
		try {
			result = deserializer.deserialize(response, ExtensionPropertyContext.class);
		} catch (DeserializationException e) {
			throw new ServiceException("Error deserializing extensionProperty string from Graph API: " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Same unwrapping as buildSubscribedSkus, for a list of extension properties.
	 */
	@Override
	public Collection<ExtensionPropertyContext> buildExtensions(String response) throws ServiceException {
		CollectionContext<ExtensionPropertyContext> result = new ExtensionPropertyCollectionContext();
		
		try {
			result = deserializer.deserialize(response, ExtensionPropertyCollectionContext.class);
		} catch (DeserializationException e) {
			throw new ServiceException("Error deserializing extensionProperties string from Graph API: " + e.getMessage());
		}
		
		return result.getCollection();
	}
	
	/**
	 * Same unwrapping, for a list of applications.
	 */
	@Override
	public Collection<ApplicationContext> buildApplications(String response) throws ServiceException {
		CollectionContext<ApplicationContext> result = new ApplicationCollectionContext();
		
		try {
			result = deserializer.deserialize(response, ApplicationCollectionContext.class);
		} catch (DeserializationException e) {
			throw new ServiceException("Error deserializing applications string from Graph API: " + e.getMessage());
		}
		
		return result.getCollection();
	}
}
