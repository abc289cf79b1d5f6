/*
 * Declares what the connector does against a SaaS provider: a connection check; create, lookup,
 * listing, update and delete of users and groups; and schema retrieval. Every method takes the
 * ConnectionFields for the target. Single-resource calls take the connector's User or Group and
 * return SaasUser or SaasGroup wrappers.
 */
package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Groups;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Users;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaList;

/**
 * Interface for the SaaS API used within the connector.
 */
public interface SaasApi {

	/**
	 * Returns nothing, so a failed check can surface only as a thrown exception.
	 */
	void checkConnection(ConnectionFields connFields)throws ServiceException;
	
	SaasUser createUser(ConnectionFields connFields, User user, Attributes config_attributes) throws ServiceException, ResourceException;

	SaasUser getUserBySaasGuid(ConnectionFields connFields, User user) throws ServiceException,
			ResourceException;
	
	/**
	 * Like getUserBySaasGuid, it takes the whole User, leaving the implementation to pick which
	 * identifier on it to query.
	 */
	SaasUser getUserBySecondaryId(ConnectionFields connFields, User user) throws ServiceException,
			ResourceException;

	/**
	 * Listing declares only ServiceException, while the single-resource calls also declare
	 * ResourceException.
	 */
	Users getAllUsers(ConnectionFields connFields, PageFields pageFields) throws ServiceException;
	
	/**
	 * Takes the same Attributes argument as createUser.
	 */
	SaasUser updateUser(ConnectionFields connFields, User user, Attributes config_attributes)
			throws ServiceException, ResourceException;

	void deleteUser(ConnectionFields connFields, User user) throws ServiceException, ResourceException;
	
	
	SaasGroup createGroup(ConnectionFields connFields, Group group) throws ServiceException, ResourceException;

	SaasGroup getGroupBySaasGuid(ConnectionFields connFields, Group group) throws ServiceException,
			ResourceException;
	
	/**
	 * Group counterpart of getUserBySecondaryId, and it takes the whole Group.
	 */
	SaasGroup getGroupBySecondaryId(ConnectionFields connFields, Group group) throws ServiceException,
			ResourceException;

	Groups getAllGroups(ConnectionFields connFields, PageFields pageFields) throws ServiceException;
	
	/**
	 * Unlike updateUser, this takes no Attributes argument.
	 */
	SaasGroup updateGroup(ConnectionFields connFields, Group group)
			throws ServiceException, ResourceException;

	void deleteGroup(ConnectionFields connFields, Group group) throws ServiceException, ResourceException;

	/**
	 * Get the schemas for this connection from the SaaS provider
	 * @param connFields
	 * @throws ServiceException
	 * @throws ResourceException
	 */
	SchemaList getSchemas(ConnectionFields connFields) throws ServiceException, ResourceException;

}
