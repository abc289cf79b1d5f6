package com.teltatec.prov.saas;

import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.exception.ServiceException;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Carries out the plug-in's user calls with a CPL worker.
 */
public interface PluginWorker {
	/**
	 * Returns null when the user is not found.
	 */
	SaasUserData executeGetUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	/**
	 * Returns the id the service gave the new user, or null when it gave none.
	 */
	String executeCreateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	String executeUpdateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	void executeDeleteUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException;

	void executeCheckConnection(ConnectionFields connectionFields) throws ServiceException;
}
