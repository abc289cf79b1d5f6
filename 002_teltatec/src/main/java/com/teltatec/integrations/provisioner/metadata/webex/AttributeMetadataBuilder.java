package com.teltatec.integrations.provisioner.metadata.webex;

import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;

/**
 * Used to build up an AttributeMetadata object that is used by the Connector Account Schema
 * to know how to build the Data Store Schema.  
 *
 */
public interface AttributeMetadataBuilder 
{
    /**
     * The WebEx implementation returns a new object holding capabilities, enhancements and user
     * attributes.
     */
    public AttributeMetadata build();
}
