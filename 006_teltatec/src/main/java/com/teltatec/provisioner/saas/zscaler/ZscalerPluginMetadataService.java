/*
 * Describes the plugin to its host: name, description, disable and delete support, default
 * attribute mappings and user attribute descriptors. Connection fields, profile and attribute
 * metadata go to the CPLv3MetadataService constructor, and both overridden builder methods read
 * the inherited attributeMetadata field. Each call to getDefaultMappings or
 * getAttributeDescriptors creates a fresh builder, so no builder state carries between calls.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.metadata.AttributeMetadata;
import com.teltatec.io.cpl.zscaler.metadata.Attributes;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionProfile;
import com.teltatec.io.cpl.zscaler.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.zscaler.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.zscaler.metadata.CPLv3ProvisionerFieldsBuilder;
import com.teltatec.prov.saas.zscaler.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.zscaler.metadata.DefaultMappingsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ZscalerPluginMetadataService extends CPLv3MetadataService {

    ProvisionerInformation info;

    /**
     * Constructor to capture all dependencies.
     *
     * @param info
     * @param connectionFieldsBuilder
     * @param connectionProfile
     * @param attributeMetadata
     */
    public ZscalerPluginMetadataService(ProvisionerInformation info,
                                        ConnectionFieldsBuilder connectionFieldsBuilder,
                                        ConnectionProfile connectionProfile,
                                        AttributeMetadata attributeMetadata) {
        super(info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
        this.info = info;
    }

    @Override
    public Properties getDefaultMappings() {
        // A new mappings builder is made on each call with a logger named after the runtime class,
        // and it is given only the user attributes.
        DefaultMappingsBuilder defaultMappingsBuilder = new ZscalerDefaultMappingsBuilder(Logger.getLogger(this.getClass()));
        return defaultMappingsBuilder.build(attributeMetadata.getUserAttributes());
    }

    @Override
    public List<SaasPluginFieldInfo> getAttributeDescriptors() {
        CPLv3ProvisionerFieldsBuilder fieldsBuilder = new CPLv3ProvisionerFieldsBuilder();
        Attributes userAttributes = attributeMetadata.getUserAttributes();
        // Group attributes are a new, empty Attributes, so the returned descriptors cover user
        // attributes only.
        Attributes groupAttributes = new Attributes();

        // ACTIVE and ID are taken out before building so neither appears among the descriptors;
        // the removal acts on the object returned by getUserAttributes itself.
        userAttributes.remove(ResourceFieldKey.ACTIVE.getLabel());
        userAttributes.remove(ResourceFieldKey.ID.getLabel());
        return fieldsBuilder.build(userAttributes, groupAttributes);
    }

    @Override
    public String getName() {
        return "ZPA";
    }

    @Override
    public String getDescription() {
        return "ZScaler ZPA Connector";
    }

    @Override
    public boolean supportsDisable() {
        // Both capability flags are constant true, independent of any connection setting.
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }
}
