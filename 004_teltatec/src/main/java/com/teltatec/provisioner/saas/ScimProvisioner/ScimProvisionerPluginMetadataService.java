/*
 * Supplies metadata for the SCIM provisioner plugin on top of CPLv3MetadataService. The
 * constructor keeps the ProvisionerInformation for the name and description lookups. Default
 * mappings come from ScimProvisionerDefaultMappingsBuilder over the user attributes, and field
 * descriptors come from ScimProvisionerFieldsBuilder. It reports that disabling users is supported
 * and deleting them is not.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfile;
import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.scimprovisioner.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.scimprovisioner.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.scimprovisioner.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.scimprovisioner.metadata.ProvisionerFieldsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ScimProvisionerPluginMetadataService extends CPLv3MetadataService{

    /**
     * Kept here for getName and getDescription.
     */
    ProvisionerInformation info; 

    public ScimProvisionerPluginMetadataService(ProvisionerInformation info, ConnectionFieldsBuilder connectionFieldsBuilder, 
    		ConnectionProfile connectionProfile, AttributeMetadata attributeMetadata) 
    {
    	super( info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
        this. info = info;
    }

	@Override
	public Properties getDefaultMappings(){
        DefaultMappingsBuilder builder = new ScimProvisionerDefaultMappingsBuilder(Logger.getLogger(getClass()));
        return builder.build(attributeMetadata.getUserAttributes());
    }


    @Override
    public List<SaasPluginFieldInfo> getAttributeDescriptors() {
        
    	ProvisionerFieldsBuilder builder = new ScimProvisionerFieldsBuilder();
    	Attributes userAttributes = attributeMetadata.getUserAttributes();
    	// Only user attributes are described; the group set passed to the builder is a newly
    	// constructed Attributes.
    	Attributes groupAttributes = new Attributes();

        // Removes the ACTIVE entry by its label before building, acting on the object
        // getUserAttributes returned; the fields builder separately skips ACTIVE by key.
        userAttributes.remove(ResourceFieldKey.ACTIVE.getLabel());
    	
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
	public boolean supportsDisable(){
		return true;
	}

	@Override
	public boolean supportsDelete(){
		return false;
	}
   
}
