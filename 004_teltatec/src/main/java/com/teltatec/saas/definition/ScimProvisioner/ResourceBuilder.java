package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Groups;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Users;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimVersion;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaList;

/**
 * Turns HTTP response bodies into SaasUser, SaasGroup, Users, Groups and SchemaList.
 * Single-resource builders throw ResourceException, while the two list builders throw
 * ServiceException instead. The ByFilter variants read the body of a filtered response rather than
 * a single-resource read. Only buildUserByFilter takes the SCIM version, and only buildUsers also
 * takes the connection fields.
 */
public interface ResourceBuilder {
    /**
     * Build a SaaSUser from a http response
     *
     * @param response a http response
     * @return a SaaSUser
     */
    SaasUser buildUser(String response, User targetUser) throws ResourceException;

    /**
     * Build a SaaSUser from a http response body for a filtered http response
     * @param response a http response from a filtered response
     * @param targetUser
     * @param scimVersion
     * @return a SaaSUser
     * @throws ResourceException
     */
    SaasUser buildUserByFilter(String response, User targetUser, ScimVersion scimVersion) throws ResourceException;

    /**
     * Build a Cpl User obj containing a list of Cpl Users from a http response
     *
     * @param response   a http response
     * @param pageFields the pageFields from the getAllUsers call
     * @return a CplUsers object
     */
    Users buildUsers(String response, PageFields pageFields, ConnectionFields connectionFields) throws ServiceException;

    /**
     * Build a SaaSGroup from a http response
     *
     * @param response a http response
     * @return a SaaSGroup
     */
    SaasGroup buildGroup(String response, Group resource) throws ResourceException;

    /**
     * Build a SaaSGroup from a http response body for a filtered http response
     *
     * @param response a http response
     * @return a SaaSGroup
     * @throws ResourceException
     */
    SaasGroup buildGroupByFilter(String response, Group resource) throws ResourceException;

    /**
     * Build a Cpl Group obj containing a list of Cpl Groups from a http response
     *
     * @param response   a http response
     * @param pageFields the pageFields from the getAllGroups call
     * @return a CplGroups object
     */
    Groups buildGroups(String response, PageFields pageFields) throws ServiceException;

    /**
     * Builds a SchemaList from a http response
     *
     * @param response the http response
     * @return a SchemaList
     * @throws ResourceException
     */
    SchemaList buildSchemas(String response) throws ResourceException;

}
