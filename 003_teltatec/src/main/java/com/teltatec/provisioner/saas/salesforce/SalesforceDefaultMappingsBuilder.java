/*
 * Builds default attribute mapping properties for Salesforce by taking the generic builder's
 * result and dropping the language locale, email encoding, locale and time zone entries.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.prov.saas.salesforce.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.salesforce.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class SalesforceDefaultMappingsBuilder extends GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {
    private static final String SAAS_PREFIX = "saas.";
    private static final String AD_PREFIX = "directory.activedirectory.";

    public SalesforceDefaultMappingsBuilder(Logger logger) {
        super(logger);
    }

    @Override
    public Properties build(Attributes attributes) {
        // Each removed key is the "saas." prefix joined to a ResourceFieldKey label, so only
        // entries built with that same prefix are dropped; removing a key that is absent leaves
        // the properties unchanged.
        Properties properties = super.build(attributes);
        // Remove some of the attributes that have been automapped in
        // Salesforce
        properties.remove(SAAS_PREFIX + ResourceFieldKey.LANGUAGE_LOCALE_KEY.getLabel());
        properties.remove(SAAS_PREFIX + ResourceFieldKey.EMAIL_ENCODING_KEY.getLabel());
        properties.remove(SAAS_PREFIX + ResourceFieldKey.LOCALE_SID_KEY.getLabel());
        properties.remove(SAAS_PREFIX + ResourceFieldKey.TIMEZONE_SID_KEY.getLabel());
        return properties;
    }
}
