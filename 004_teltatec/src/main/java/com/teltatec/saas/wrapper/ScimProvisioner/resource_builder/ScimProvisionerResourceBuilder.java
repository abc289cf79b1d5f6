/*
 * Turns SCIM JSON responses into provisioning objects: single users and groups, users or groups
 * found by a filter, pages of users or groups, and schema lists. User JSON first passes through
 * TranslationUtil.modifyJsonForScim11 so SCIM 1.1 manager and multi-valued attributes take the
 * SCIM 2.0 shape; group JSON is parsed as received. All parsing goes through the injected
 * Deserializer. Failures on a single resource become ResourceMalformedException tagged with its
 * email or display name, while the page builders raise ServiceUnknownStateException and write the
 * next start index into the caller's PageFields or clear it when paging ends.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.resource_builder;

import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceMalformedException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Groups;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Users;
import com.teltatec.saas.definition.ScimProvisioner.ResourceBuilder;
import com.teltatec.saas.definition.ScimProvisioner.SaasGroup;
import com.teltatec.saas.definition.ScimProvisioner.SaasUser;
import com.teltatec.saas.wrapper.ScimProvisioner.GroupProfile;
import com.teltatec.saas.wrapper.ScimProvisioner.PageFieldsKey;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerGroupsContainer;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerUsersContainer;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimVersion;
import com.teltatec.saas.wrapper.ScimProvisioner.UserProfile;
import com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.deserialization.Deserializer;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaList;

import java.util.Arrays;
import java.util.List;

public class ScimProvisionerResourceBuilder implements ResourceBuilder {

    /**
     * Shared by every build method; each one names its target class per call.
     */
    private final Deserializer deserializer;

    public ScimProvisionerResourceBuilder(Deserializer deserializer) {
        this.deserializer = deserializer;
    }

    /**
     * The user argument is read only on failure, to build the exception and its email identifier.
     */
    @Override
    public SaasUser buildUser(String jsonResponseString, User user) throws ResourceException {
        SaasUser saasUser = null;
        // A null, empty or blank body skips parsing and ends with an empty UserProfile.
        if (jsonResponseString != null && !jsonResponseString.trim().isEmpty()) {
            jsonResponseString = TranslationUtil.modifyJsonForScim11(jsonResponseString);

            try {
                saasUser = deserializer.deserialize(jsonResponseString, UserProfile.class);
            } catch (Exception e) {
                String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
                throw new ResourceMalformedException(user, "Error Parsing User JSON: \"" + jsonResponseString + "\"",
                    identifier);
            }
        }
        // Also covers a deserializer that returns null, so this method returns a UserProfile or
        // throws, never null.
        if (saasUser == null) {
            saasUser = new UserProfile();
        }
        return saasUser;
    }

    @Override
    public SaasUser buildUserByFilter(String jsonResponseString, User user, ScimVersion scimVersion)
        throws ResourceException {

        UserProfile userProfile = null;
        // No blank check here, unlike buildUser; the translated text goes straight to the
        // deserializer.
        jsonResponseString = TranslationUtil.modifyJsonForScim11(jsonResponseString);

        try {
            ScimProvisionerUsersContainer userProfiles = deserializer.deserialize(jsonResponseString, ScimProvisionerUsersContainer.class);
            // A missing or non-positive totalResults means no match; a non-numeric one throws
            // NumberFormatException, which the RuntimeException branch reports as malformed.
            if (userProfiles.getTotalResults() == null || Integer.parseInt(userProfiles.getTotalResults()) <= 0) {
                String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
                throw new ResourceNotFoundException(user,
                    "There is an unexpected number of users in the response: \"" + jsonResponseString + "\"", identifier);
            }
            // If the container holds no resources array, Arrays.asList on a null array throws
            // NullPointerException, which also ends as ResourceMalformedException.
            List<UserProfile> users = Arrays.asList(userProfiles.getUserProfiles());
            int numUsers = users.size();
            if (numUsers == 0) {
                String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
                throw new ResourceNotFoundException(user,
                    "There is an unexpected number of users in the response: \"" + jsonResponseString + "\"", identifier);
            } else {
                // Only the first match is used even when the filter returned several; it is
                // wrapped through the UserProfile constructor that takes the SCIM version.
                userProfile = new UserProfile(users.get(0), scimVersion);
            }
            return userProfile;
        } catch (ServiceException e) {
            String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
            throw new ResourceMalformedException(user, "There was a problem decoding users: \"" + jsonResponseString + "\"",
                identifier);
        } catch (RuntimeException e) { // catches unknown JSON exception
            String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
            throw new ResourceMalformedException(user, "Error Parsing Users JSON: \"" + jsonResponseString + "\"", identifier);
        }

    }

    @Override
    public Users buildUsers(String jsonResponseString, PageFields pageFields, ConnectionFields connectionFields)
        throws ServiceException {
        // The SCIM version comes from the connection fields, defaults to version 2, and each user
        // is converted with it.
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        Users cplUsers = new Users();
        jsonResponseString = TranslationUtil.modifyJsonForScim11(jsonResponseString);

        try {
            ScimProvisionerUsersContainer container = deserializer.deserialize(jsonResponseString, ScimProvisionerUsersContainer.class);
            UserProfile[] userProfiles = container.getUserProfiles();
            // A response without a resources array is treated as an empty page instead of failing.
            List<UserProfile> users = Arrays.asList(userProfiles == null ? new UserProfile[0] : userProfiles);

            if (!users.isEmpty()) {
                for (UserProfile user : users) {
                    cplUsers.add(user.getCplUser(scimVersion));
                }
            }

            // If any of the three paging values is absent the listing is taken as finished and
            // pageFields is emptied, so no start index remains for a further request.
            if (container.getStartIndex() == null || container.getTotalResults() == null || container.getItemsPerPage() == null) {
                pageFields.clear();
            } else {

                int startIndex = Integer.parseInt(container.getStartIndex());
                int totalResults = Integer.parseInt(container.getTotalResults());
                int itemsPerPage = Integer.parseInt(container.getItemsPerPage());

                // The next page starts one page further on. With startIndex 1, itemsPerPage 100
                // and totalResults 250, the next start is 101, then 201, and then paging stops
                // because 301 is past 250.
                int newStartIndex = startIndex + itemsPerPage;
                // Paging also stops when the server returned more users than its own itemsPerPage
                // states, or states a page size of zero.
                if (newStartIndex <= totalResults && itemsPerPage > 0 && itemsPerPage >= users.size()) {
                    pageFields.put(PageFieldsKey.START_INDEX.getKey(), Integer.toString(newStartIndex));
                } else {
                    pageFields.clear();
                }
            }

            return cplUsers;

        } catch (RuntimeException e) { // catches unknown JSON exception
            throw new ServiceUnknownStateException("Error Parsing Users JSON: \"" + jsonResponseString + "\"");
        }
    }

    @Override
    public SaasGroup buildGroup(String groupJson, Group group) throws ResourceException {
        SaasGroup saasGroup;
        try {
            // Group JSON is not passed through TranslationUtil, and a null result from the
            // deserializer is returned as is.
            saasGroup = deserializer.deserialize(groupJson, GroupProfile.class);
        } catch (Exception e) {
            // Failures are tagged with the group's display name rather than an email.
            String identifier = group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
            throw new ResourceMalformedException(group, "Error Parsing Group JSON: \"" + groupJson + "\"", identifier);
        }
        return saasGroup;
    }

    @Override
    public SaasGroup buildGroupByFilter(String groupJson, Group group) throws ResourceException {
        GroupProfile groupProfile = null;
        try {
            ScimProvisionerGroupsContainer container = deserializer.deserialize(groupJson, ScimProvisionerGroupsContainer.class);
            // As with users, a missing resources array makes Arrays.asList throw
            // NullPointerException, reported below as malformed; no totalResults check is made for
            // groups.
            List<GroupProfile> groups = Arrays.asList(container.getGroupProfiles());
            int numUsers = groups.size();
            if (numUsers == 0) {
                String identifier = group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
                throw new ResourceNotFoundException(group,
                    "There is an unexpected number of groups in the response: \"" + groupJson + "\"", identifier);
            } else {
                // Only the first group is returned, as parsed.
                groupProfile = groups.get(0);
            }
            return groupProfile;
        } catch (ServiceException e) {
            String identifier = group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
            throw new ResourceMalformedException(group, "There was a problem decoding groups: \"" + groupJson + "\"",
                identifier);
        } catch (RuntimeException e) { // catches unknown JSON exception
            String identifier = group.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
            throw new ResourceMalformedException(group, "Error Parsing Groups JSON: \"" + groupJson + "\"", identifier);
        }

    }

    @Override
    public Groups buildGroups(String groupsJson, PageFields pageFields) throws ServiceException {
        try {
            Groups cplGroups = new Groups();

            ScimProvisionerGroupsContainer container = deserializer.deserialize(groupsJson, ScimProvisionerGroupsContainer.class);
            GroupProfile[] groupProfiles = container.getGroupProfiles();
            // A null or empty group array gives an empty Groups result, but paging is still
            // evaluated.
            if (groupProfiles != null && groupProfiles.length != 0) {
                List<GroupProfile> groups = Arrays.asList(container.getGroupProfiles());
                for (GroupProfile group : groups) {
                    cplGroups.add(group.getCplGroup());
                }
            }
            if (container.getStartIndex() == null || container.getTotalResults() == null || container.getItemsPerPage() == null) {
                pageFields.clear();
            } else {

                int startIndex = Integer.parseInt(container.getStartIndex());
                int totalResults = Integer.parseInt(container.getTotalResults());
                int itemsPerPage = Integer.parseInt(container.getItemsPerPage());

                // Same stepping as for users but without the check against the number of items
                // returned: startIndex 51, itemsPerPage 50 and totalResults 120 give 101, and from
                // 101 the next value 151 passes 120, so pageFields is cleared.
                int newStartIndex = startIndex + itemsPerPage;
                if (newStartIndex <= totalResults && itemsPerPage > 0) {
                    pageFields.put(PageFieldsKey.START_INDEX.getKey(), Integer.toString(newStartIndex));
                } else {
                    pageFields.clear();
                }
            }

            return cplGroups;
        } catch (RuntimeException e) { // catches unknown JSON exception
            throw new ServiceUnknownStateException("Error Parsing Groups JSON: \"" + groupsJson + "\"");
        }
    }

    @Override
    public SchemaList buildSchemas(String schemasJson) throws ResourceException {
        SchemaList schemas = null;
        try {
            schemas = deserializer.deserialize(schemasJson, SchemaList.class);
        } catch (Exception e) {
            // No resource is attached; the message joins the raw JSON and the cause's message.
            throw new ResourceMalformedException(null, "Error Parsing Schemas JSON: \"" + schemasJson + "\". " + e.getMessage());
        }
        // A null parse result becomes an empty SchemaList, so null is never returned.
        if (schemas == null) {
            schemas = new SchemaList();
        }
        return schemas;
    }


    /**
     * A SCIM_VERSION field that is present and non-empty is handed to ScimVersion.fromString; an
     * absent or empty one falls back to ScimVersion.TWO.
     */
    private ScimVersion selectedScimVersion(final ConnectionFields connectionFields) {
        if (connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey())) {
            if (!connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()).isEmpty()) {
                return ScimVersion
                    .fromString(connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()));
            }
        }
        return ScimVersion.TWO;
    }

}
