/*
 * Supplies the enhancements part of the attribute metadata by returning a newly constructed
 * Enhancements object with nothing set on it.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.webex;

import com.teltatec.io.cpl.webex.metadata.Enhancements;

public class WebExEnhancementBuilder implements EnhancementBuilder
{
    @Override
    public Enhancements build()
    {
        Enhancements enhancements = new Enhancements();
        return enhancements;
    }
}
