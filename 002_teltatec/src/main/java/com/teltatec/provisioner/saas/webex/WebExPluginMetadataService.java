/*
 * Provides the WebEx plugin's metadata on top of the CPLv3 base service. The name and description
 * come from the ProvisionerInformation passed in. Default mappings and the mappable field
 * descriptors are both built from the user attributes held in the inherited attributeMetadata. The
 * plugin reports that users can be disabled but not deleted.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;
import com.teltatec.io.cpl.webex.metadata.Attributes;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfile;
import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.webex.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.webex.metadata.CPLv3ProvisionerFieldsBuilder;
import com.teltatec.prov.saas.webex.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.webex.metadata.DefaultMappingsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class WebExPluginMetadataService extends CPLv3MetadataService {

  /**
   * Kept as its own field because getName and getDescription read from it, even though the same
   * object is also handed to the superclass.
   */
  ProvisionerInformation info;

  public WebExPluginMetadataService(ProvisionerInformation info,
                                    ConnectionFieldsBuilder connectionFieldsBuilder,
                                    ConnectionProfile connectionProfile,
                                    AttributeMetadata attributeMetadata) {
    super(info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
    this.info = info;
  }

  @Override
  public Properties getDefaultMappings() {
    // The mapping builder gets a log4j logger named after the runtime class, so a subclass logs
    // under its own name.
    DefaultMappingsBuilder builder = new WebExDefaultMappingsBuilder((Logger.getLogger(getClass())));
    return builder.build(attributeMetadata.getUserAttributes());
  }

  @Override
  public List<SaasPluginFieldInfo> getAttributeDescriptors() {
    CPLv3ProvisionerFieldsBuilder builder = new CPLv3ProvisionerFieldsBuilder();
    Attributes userAttributes = attributeMetadata.getUserAttributes();
    // An empty set is passed as the group attributes, so no group fields are offered alongside the
    // user fields.
    Attributes groupAttributes = new Attributes();
    // These attributes are not offered as mappable fields
    userAttributes.remove(ResourceFieldKey.ACTIVE.getLabel());
    userAttributes.remove(ResourceFieldKey.NEW_WEBEX_ID.getLabel());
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
    // Together with supportsDelete returning false, removing a user has to be done by disabling
    // it.
    return true;
  }

  @Override
  public boolean supportsDelete() {
    return false;
  }
}
