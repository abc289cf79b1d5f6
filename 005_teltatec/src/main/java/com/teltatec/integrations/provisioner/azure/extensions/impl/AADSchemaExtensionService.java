/*
 * Returns the name of an Azure AD extension property for an attribute, reusing a matching one or
 * creating one. extendSchema first resolves the application objectId by matching the connection's
 * client id against the applications returned by getApplications. It then lists that application's
 * extensions and looks for one named after the attribute. If exactly one matches, its name is
 * returned; if none match, a new extension is created; if several match, a ServiceException is
 * thrown. All Azure calls go through the injected SaasUserGroupApi.
 */
package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.azure.extensions.SaasSchemaExtensionService;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;

import java.util.ArrayList;
import java.util.Collection;

import org.shaded.azure.apache.commons.lang3.StringUtils;

public class AADSchemaExtensionService implements SaasSchemaExtensionService {

    private final SaasUserGroupApi saasWrapper;

    public AADSchemaExtensionService(SaasUserGroupApi saasWrapper){
        this.saasWrapper = saasWrapper;
    }

    @Override
    public String extendSchema(ConnectionFields connectionFields, String attributeName) throws ServiceException {
        String appObjectId = getApplicationObjectId(connectionFields);
        // An empty result means no listed application had an appId equal to the client id, or the
        // matching one had no objectId.
        if (StringUtils.isEmpty(appObjectId)) {
            throw new ServiceException("Error extending Azure schema: Error retrieving Application objectId from Azure: Null return value.");
        }

        String extensionName = checkForExistingExtensionName(connectionFields,appObjectId,attributeName);

        if (!StringUtils.isEmpty(extensionName)) {
            // extension exists
            return extensionName;
        } else {
            // create new extension
            ExtensionPropertyContext extension = new ExtensionPropertyContext();

            // Only reached when nothing matched, so each call creates at most one extension, and
            // the name comes from the wrapper's reply.
            extension = saasWrapper.createExtension(connectionFields, attributeName, appObjectId);

            return extension.getName();
        }
    }

    private String checkForExistingExtensionName(ConnectionFields connectionFields, String appObjectId, String attributeName) throws ServiceException {
        Collection<ExtensionPropertyContext> extensions = saasWrapper.getExtensions(connectionFields, appObjectId);

        Collection<ExtensionPropertyContext> matches = new ArrayList<>();
        for (ExtensionPropertyContext extension: extensions) {
            // This is a case-insensitive test on the name's final segment: "dept" matches
            // "extension_x_dept" but not "extension_x_department".
            if (StringUtils.equalsIgnoreCase(extension.getName(), attributeName)
                    || StringUtils.endsWithIgnoreCase(extension.getName(), "_" + attributeName)) {
                matches.add(extension);
            }
        }

        // With attributeName "dept", extensions "extension_a_dept" and "extension_b_dept" both
        // match, so the code throws rather than picking one.
        if (matches.isEmpty()){
            return null;
        } else if (matches.size() > 1){
            throw new ServiceException("Error checking for existing schema extension: More than one match found.");
        } else {
            return matches.iterator().next().getName();
        }

    }

    /*
     * Finds the objectId of the AAD application whose appId equals the connection's clientId.
     * */
    private String getApplicationObjectId(ConnectionFields connectionFields) throws ServiceException {
        String appObjectId = null;
        String appId = connectionFields.get(ConnectionFieldKey.CLIENT_ID.getKey());
        if (StringUtils.isEmpty(appId)) {
            throw new ServiceException("Error extending Azure schema: Error retrieving Application information from Azure: Empty ClientId in connection.");
        }

        Collection<ApplicationContext> apps = null;

        apps= saasWrapper.getApplications(connectionFields);

        if (apps == null) {
            throw new ServiceException("Error extending Azure schema: Error retrieving Application information from Azure: Null return value.");
        }

        // The loop does not break, so if several applications share the appId the last one's
        // objectId wins; no match leaves null.
        for (ApplicationContext app : apps) {
            if (StringUtils.equals(app.getAppId(), appId)) {
                appObjectId = app.getObjectId();
            }
        }

        return appObjectId;
    }
}
