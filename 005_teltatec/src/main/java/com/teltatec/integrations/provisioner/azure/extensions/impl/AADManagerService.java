package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.integrations.provisioner.azure.extensions.SaasManagerService;
import com.teltatec.integrations.provisioner.azure.extensions.SaasSchemaExtensionService;
import com.teltatec.io.cpl.azure.exception.ResourceCollisionException;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;

import org.shaded.azure.apache.commons.lang3.StringUtils;

/**
 * The manager attribute holds the distinguished name of the manager in the source directory.
 * Every provisioned user carries its own distinguished name in a schema extension attribute of
 * the application, so the manager is the user whose extension attribute holds that name.
 */
public class AADManagerService implements SaasManagerService {

    private static final String EXTENSION_PREFIX = "extension_";

    private final SaasUserGroupApi saasWrapper;
    private final SaasSchemaExtensionService schemaExtensionService;

    public AADManagerService(SaasUserGroupApi saasWrapper, SaasSchemaExtensionService schemaExtensionService) {
        this.saasWrapper = saasWrapper;
        this.schemaExtensionService = schemaExtensionService;
    }

    /**
     * With neither a distinguished name nor a manager the attributes are returned as they are.
     * Otherwise the schema is extended when needed and a copy is returned that also holds the
     * distinguished name under the full name of the extension attribute.
     */
    @Override
    public ResourceAttributes updateExtendedManagerAttributes(ConnectionFields connectionFields, ResourceAttributes userAttributes)
            throws ServiceException {
        final String dnKey = ResourceFieldKey.DISTINGUISHED_NAME.getLabel();
        if (!userAttributes.containsKey(dnKey) && !userAttributes.containsKey(ResourceFieldKey.MANAGER.getLabel())) {
            return userAttributes;
        }
        String extensionName = schemaExtensionService.extendSchema(connectionFields, dnKey);
        ResourceAttributes extendedAttributes = new ResourceAttributes();
        extendedAttributes.putAll(userAttributes);
        extendedAttributes.add(extensionName, userAttributes.getValueOf(dnKey));
        return extendedAttributes;
    }

    /**
     * Without a manager attribute the manager is left as it is; an empty one clears it.
     */
    @Override
    public void syncManager(ConnectionFields connectionFields, ResourceAttributes userAttributes, ResourceUniqueId userId)
            throws ServiceException, ResourceException {
        final String managerKey = ResourceFieldKey.MANAGER.getLabel();
        if (!userAttributes.containsKey(managerKey)) {
            return;
        }
        String managerDn = userAttributes.getValueOf(managerKey);
        if (StringUtils.isEmpty(managerDn)) {
            saasWrapper.clearUsersManager(connectionFields, userId);
            return;
        }

        Users managers = saasWrapper.getUsersByFilter(connectionFields, extensionName(userAttributes), managerDn);
        if (managers.isEmpty()) {
            throw new ResourceNotFoundException(new User(userId), "Manager [" + managerDn + "] was not found in Azure.");
        }
        if (managers.size() > 1) {
            throw new ResourceCollisionException(new User(userId), "More than one user matches manager [" + managerDn + "].");
        }
        saasWrapper.updateManager(connectionFields, userId, managers.get(0).getResourceUniqueId());
    }

    /**
     * The extension name that updateExtendedManagerAttributes put into the attributes.
     */
    private String extensionName(ResourceAttributes userAttributes) {
        final String suffix = "_" + ResourceFieldKey.DISTINGUISHED_NAME.getLabel();
        for (String key : userAttributes.keySet()) {
            if (key.startsWith(EXTENSION_PREFIX) && key.endsWith(suffix)) {
                return key;
            }
        }
        return null;
    }
}
