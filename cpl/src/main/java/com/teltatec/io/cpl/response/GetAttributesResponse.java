/*
 * Holds the attribute metadata of a worker's answer; it stays null until setAttributeMetadata is
 * called.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.metadata.AttributeMetadata;

public class GetAttributesResponse extends Response {
    private AttributeMetadata attributeMetadata;

    public AttributeMetadata getAttributeMetadata() {
        return attributeMetadata;
    }

    public void setAttributeMetadata(AttributeMetadata attributeMetadata) {
        this.attributeMetadata = attributeMetadata;
    }
}
