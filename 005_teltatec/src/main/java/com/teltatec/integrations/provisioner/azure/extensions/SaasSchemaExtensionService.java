package com.teltatec.integrations.provisioner.azure.extensions;

import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;

/**
 * Makes sure the directory schema has an extension attribute for the given name.
 */
public interface SaasSchemaExtensionService {

    /**
     * Returns the full name of the extension attribute, creating it when it does not exist yet.
     */
    String extendSchema(ConnectionFields connectionFields, String attributeName) throws ServiceException;
}
