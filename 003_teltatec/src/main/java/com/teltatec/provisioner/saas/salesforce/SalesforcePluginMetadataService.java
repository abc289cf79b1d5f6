/*
 * Describes the Salesforce provisioning plugin to the CPLv3 metadata layer. Default mappings and
 * attribute descriptors both come from the user attributes of the attribute metadata passed to the
 * constructor, through SalesforceDefaultMappingsBuilder and SalesforceProvisionerFieldsBuilder.
 * Name and description come from the provisioner information. The capability flags declare that
 * disabling users is supported but deleting them is not.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.salesforce.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.salesforce.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.salesforce.metadata.DefaultMappingsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SalesforcePluginMetadataService extends CPLv3MetadataService {

    /**
     * Kept locally so getName and getDescription can read the key and display name.
     */
    ProvisionerInformation info;
    
    public SalesforcePluginMetadataService(
            ProvisionerInformation info, 
            ConnectionFieldsBuilder connectionFieldsBuilder,
            ConnectionProfile connectionProfile, 
            AttributeMetadata attributeMetadata) {
        super(info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
        this.info = info;
    }

    @Override
    public Properties getDefaultMappings() {
        // A new builder with this class's logger is made on every call.
        DefaultMappingsBuilder builder = new SalesforceDefaultMappingsBuilder(Logger.getLogger(this.getClass()));
        return builder.build(attributeMetadata.getUserAttributes());
    }
    
    @Override
    public List<SaasPluginFieldInfo> getAttributeDescriptors() {
        SalesforceProvisionerFieldsBuilder builder = new SalesforceProvisionerFieldsBuilder();
        Attributes userAttributes = attributeMetadata.getUserAttributes();
        // An empty group set means the resulting field list holds only user fields.
        Attributes groupAttributes = new Attributes();
        
        // Active flag, id and frozen state are removed from the user attributes before building,
        // so they are not offered as mappable fields.
        userAttributes.remove(ResourceFieldKey.IS_ACTIVE.getLabel());
        userAttributes.remove(ResourceFieldKey.ID.getLabel());
        userAttributes.remove(ResourceFieldKey.FROZEN.getLabel());
        return builder.build(userAttributes, groupAttributes);
    }

    @Override
    public String getName() {
        return info.getKey();
    }

    @Override
    public String getDescription() {
        return info.getDisplayName();
    }

    @Override
    public boolean supportsDisable() {
        return true;
    }
    
    @Override
    public boolean supportsDelete() {
        return false;
    }


}
