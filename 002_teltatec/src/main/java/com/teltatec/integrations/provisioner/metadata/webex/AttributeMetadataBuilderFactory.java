package com.teltatec.integrations.provisioner.metadata.webex;

/**
 * Factory used to make an AttributeMetadataBuilder.  
 *
 */
public interface AttributeMetadataBuilderFactory 
{
    /**
     * The WebEx factory creates new part builders on every call.
     */
    public AttributeMetadataBuilder make();
}
