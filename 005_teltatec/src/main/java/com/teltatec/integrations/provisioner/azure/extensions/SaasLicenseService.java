/*
 * Declares the two licence operations on a user, both addressed by connection fields and the
 * user's unique id: a sync that makes its licences follow its attributes, and a removal of every
 * licence.
 */
package com.teltatec.integrations.provisioner.azure.extensions;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;

/**
 * Keeps the licences of a user in line with its attributes.
 */
public interface SaasLicenseService {

    void syncUserLicenses(ConnectionFields connectionFields, ResourceAttributes userAttributes, ResourceUniqueId userId)
            throws ResourceException, ServiceException;

    /**
     * Takes no attributes, since what it removes does not depend on any value the user carries.
     */
    void disableAllUserLicences(ConnectionFields connectionFields, ResourceUniqueId userId)
            throws ResourceException, ServiceException;
}
