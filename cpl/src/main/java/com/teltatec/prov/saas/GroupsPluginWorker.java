package com.teltatec.prov.saas;

import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.exception.ServiceException;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.provisioner.sdk.SaasGroupData;

/**
 * Carries out the plug-in's user and group calls with a CPL worker.
 */
public interface GroupsPluginWorker extends PluginWorker {
	/**
	 * Throws ResourceNotFoundException when the group is not found.
	 */
	SaasGroupData executeGetGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	String executeCreateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	String executeUpdateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	void executeDeleteGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;
}
