/*
 * Produces default attribute mappings by taking the generic mappings for the given attributes and
 * adding one entry that maps the prefixed directory username key to the mail attribute.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.metadata.Attributes;
import com.teltatec.prov.saas.zscaler.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.zscaler.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ZscalerDefaultMappingsBuilder extends GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {

    private final static String SAAS_PREFIX = "saas.";
    private final static String AD_PREFIX = "directory.activedirectory.";
    private final static String AD_MAIL = "mail";

    /**
     * Constructor.
     */
    public ZscalerDefaultMappingsBuilder(Logger logger) {
        super(logger);
    }

    @Override
    public Properties build(Attributes attributes) {
        // The generic result is built first so the put below overrides any value the parent set
        // for that key; USERNAME's label with AD_PREFIX in front ends up mapped to "mail".
        Properties properties = super.build(attributes);
        // AD to SaaS
        properties.put(AD_PREFIX + ResourceFieldKey.USERNAME.getLabel(), AD_MAIL);

        return properties;
    }
}
