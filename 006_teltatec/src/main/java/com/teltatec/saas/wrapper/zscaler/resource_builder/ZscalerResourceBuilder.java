/*
 * Turns SCIM response bodies into the plug-in's user and group types through an injected
 * Deserializer. Single lookups return one parsed profile, and filtered lookups return the first
 * profile of a parsed container. List calls copy each profile's CPL form into Users or Groups and
 * then move the caller's PageFields to the next page through nextPage. Parse failures in single
 * and filtered lookups become ResourceMalformedException carrying the username or group name. In
 * list calls any RuntimeException becomes ServiceUnknownStateException.
 */
package com.teltatec.saas.wrapper.zscaler.resource_builder;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ResourceMalformedException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.Groups;
import com.teltatec.io.cpl.zscaler.resource.Resource;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.io.cpl.zscaler.resource.Users;
import com.teltatec.saas.definition.zscaler.SaasGroup;
import com.teltatec.saas.definition.zscaler.SaasUser;
import com.teltatec.saas.definition.zscaler.SaasUserGroupBuilder;
import com.teltatec.saas.wrapper.zscaler.GroupProfile;
import com.teltatec.saas.wrapper.zscaler.PageFieldsKey;
import com.teltatec.saas.wrapper.zscaler.UserProfile;
import com.teltatec.saas.wrapper.zscaler.ZscalerGroupsContainer;
import com.teltatec.saas.wrapper.zscaler.ZscalerUsersContainer;
import com.teltatec.saas.wrapper.zscaler.resource_builder.deserialization.Deserializer;

/**
 * Converts SCIM response JSON into users and groups. A filtered lookup that matches nothing is a
 * ResourceNotFoundException; a body that cannot be read is malformed.
 */
public class ZscalerResourceBuilder implements SaasUserGroupBuilder {

    /**
     * This is the only state; every build method passes it the body and the target class.
     */
    private final Deserializer deserializer;

    public ZscalerResourceBuilder(Deserializer deserializer) {
        this.deserializer = deserializer;
    }

    /**
     * A blank body, as a create or update may answer with, gives an empty UserProfile.
     */
    @Override
    public SaasUser buildUser(String jsonResponseString, User user) throws ResourceException {
        SaasUser saasUser = null;
        // A null or whitespace-only body is not parsed, so the method falls through to the empty
        // profile below.
        if (jsonResponseString != null && !jsonResponseString.trim().isEmpty()) {
            try {
                saasUser = deserializer.deserialize(jsonResponseString, UserProfile.class);
            } catch (ServiceException e) {
                // identifier gives null when user is null, so the exception can still be built
                // without a resource.
                throw new ResourceMalformedException(user, "Error Parsing User JSON: \"" + jsonResponseString + "\"", identifier(user, ResourceFieldKey.USERNAME));
            }
        }
        // This also covers a deserializer that returns null for a non-blank body.
        return saasUser == null ? new UserProfile() : saasUser;
    }

    /**
     * Only the first user of the list is used.
     */
    @Override
    public SaasUser buildUserByFilter(String jsonResponseString, User user) throws ResourceException {
        UserProfile[] users;
        try {
            users = deserializer.deserialize(jsonResponseString, ZscalerUsersContainer.class).getUserProfiles();
        } catch (ServiceException e) {
            throw new ResourceMalformedException(user, "Error Parsing Users JSON: \"" + jsonResponseString + "\"", identifier(user, ResourceFieldKey.USERNAME));
        }
        // An absent list and an empty list both mean the filter matched nothing, which is reported
        // as not found rather than malformed.
        if (users == null || users.length == 0) {
            throw new ResourceNotFoundException(user, "There is an unexpected number of users in the response: \"" + jsonResponseString + "\"", identifier(user, ResourceFieldKey.USERNAME));
        }
        // Any further matches are ignored.
        return users[0];
    }

    @Override
    public Users buildUsers(String jsonResponseString, PageFields pageFields) throws ServiceException {
        // Stays empty when the container holds no profiles, but paging is still advanced below.
        Users cplUsers = new Users();
        try {
            ZscalerUsersContainer container = deserializer.deserialize(jsonResponseString, ZscalerUsersContainer.class);
            UserProfile[] users = container.getUserProfiles();
            if (users != null) {
                for (UserProfile user : users) {
                    cplUsers.add(user.getCplUser());
                }
            }
            // Paging is updated only after every profile has been copied, so a failure inside the
            // loop leaves pageFields unchanged.
            nextPage(pageFields, container.getStartIndex(), container.getTotalResults(), container.getItemsPerPage());
        } catch (RuntimeException e) {
            throw new ServiceUnknownStateException("Error Parsing Users JSON: \"" + jsonResponseString + "\"");
        }
        return cplUsers;
    }

    @Override
    public SaasGroup buildGroup(String groupJson, Group group) throws ResourceException {
        try {
            // Unlike buildUser, there is no blank-body check here; whatever the deserializer does
            // with it decides the result.
            return deserializer.deserialize(groupJson, GroupProfile.class);
        } catch (ServiceException e) {
            throw new ResourceMalformedException(group, "Error Parsing Group JSON: \"" + groupJson + "\"", identifier(group, ResourceFieldKey.GROUP_NAME));
        }
    }

    /**
     * Only the first group of the list is used.
     */
    @Override
    public SaasGroup buildGroupByFilter(String groupJson, Group group) throws ResourceException {
        GroupProfile[] groups;
        try {
            groups = deserializer.deserialize(groupJson, ZscalerGroupsContainer.class).getGroupProfiles();
        } catch (ServiceException e) {
            throw new ResourceMalformedException(group, "Error Parsing Groups JSON: \"" + groupJson + "\"", identifier(group, ResourceFieldKey.GROUP_NAME));
        }
        if (groups == null || groups.length == 0) {
            throw new ResourceNotFoundException(group, "There is an unexpected number of groups in the response: \"" + groupJson + "\"", identifier(group, ResourceFieldKey.GROUP_NAME));
        }
        return groups[0];
    }

    @Override
    public Groups buildGroups(String groupsJson, PageFields pageFields) throws ServiceException {
        Groups cplGroups = new Groups();
        try {
            ZscalerGroupsContainer container = deserializer.deserialize(groupsJson, ZscalerGroupsContainer.class);
            GroupProfile[] groups = container.getGroupProfiles();
            if (groups != null) {
                for (GroupProfile group : groups) {
                    cplGroups.add(group.getCplGroup());
                }
            }
            // Same paging step as buildUsers, so both list calls page the same way.
            nextPage(pageFields, container.getStartIndex(), container.getTotalResults(), container.getItemsPerPage());
        } catch (RuntimeException e) {
            throw new ServiceUnknownStateException("Error Parsing Groups JSON: \"" + groupsJson + "\"");
        }
        return cplGroups;
    }

    /**
     * Puts the next start index into pageFields, or clears them when this was the last page or
     * the paging values are missing. With startIndex 1, itemsPerPage 100 and totalResults 250 the
     * next starts are 101 and 201.
     */
    private void nextPage(PageFields pageFields, String startIndex, String totalResults, String itemsPerPage) {
        // If any paging value is missing, the caller sees no further page.
        if (startIndex == null || totalResults == null || itemsPerPage == null) {
            pageFields.clear();
            return;
        }
        // With startIndex 201, itemsPerPage 100 and totalResults 250, newStartIndex is 301, which
        // is above 250, so the fields are cleared and paging stops.
        int newStartIndex = Integer.parseInt(startIndex) + Integer.parseInt(itemsPerPage);
        // When itemsPerPage is 0, newStartIndex equals startIndex, so without this check the same
        // page would be requested again and again.
        if (Integer.parseInt(itemsPerPage) > 0 && newStartIndex <= Integer.parseInt(totalResults)) {
            // Only the start index is written; any other entries already in pageFields are kept.
            pageFields.put(PageFieldsKey.START_INDEX.getKey(), Integer.toString(newStartIndex));
        } else {
            pageFields.clear();
        }
    }

    private String identifier(Resource resource, ResourceFieldKey key) {
        // Reads the attribute named by the key's label, for example the username of a user or the
        // name of a group.
        return resource == null ? null : resource.getResourceAttributes().getValueOf(key.getLabel());
    }
}
