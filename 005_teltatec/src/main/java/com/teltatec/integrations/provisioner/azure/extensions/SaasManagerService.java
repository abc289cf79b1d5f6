package com.teltatec.integrations.provisioner.azure.extensions;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;

/**
 * Keeps the manager of a user in line with its attributes. Managers are found by their
 * distinguished name, which each user carries in a schema extension attribute.
 */
public interface SaasManagerService {

    /**
     * Returns the attributes to send for the user, with its distinguished name under the full
     * name of the extension attribute.
     */
    ResourceAttributes updateExtendedManagerAttributes(ConnectionFields connectionFields, ResourceAttributes userAttributes)
            throws ServiceException;

    void syncManager(ConnectionFields connectionFields, ResourceAttributes userAttributes, ResourceUniqueId userId)
            throws ServiceException, ResourceException;
}
