/*
 * Applies an injected GUID converter to the immutableId attribute and leaves every other attribute
 * as it is, so the target text form depends on which GuidConverterService is wired in, such as the
 * hex-to-base64 one.
 */
package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.integrations.provisioner.azure.extensions.AttributeConverterService;
import com.teltatec.integrations.provisioner.azure.extensions.GuidConverterService;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;

import org.shaded.azure.apache.commons.lang3.StringUtils;

/**
 * Converts the immutableId attribute with the GUID converter. The result is a copy of the
 * attributes; without an immutableId the attributes are returned as they are.
 */
public class AADImmutableIdConverterService implements AttributeConverterService {

    private final GuidConverterService guidConverterService;

    public AADImmutableIdConverterService(GuidConverterService guidConverterService) {
        this.guidConverterService = guidConverterService;
    }

    @Override
    public ResourceAttributes convert(ResourceAttributes attributes) throws ServiceException {
        final String key = ResourceFieldKey.IMMUTABLE_ID.getLabel();
        String immutableId = attributes.getValueOf(key);
        // isEmpty covers a missing key as well as an empty value, so the converter is only ever
        // called with non-empty text.
        if (StringUtils.isEmpty(immutableId)) {
            return attributes;
        }
        // A copy is built so the caller's attributes keep the original value; add then writes the
        // converted value under the same key as the copied original.
        ResourceAttributes converted = new ResourceAttributes();
        converted.putAll(attributes);
        // A ServiceException from the converter propagates and no copy is returned.
        converted.add(key, guidConverterService.convert(immutableId));
        return converted;
    }
}
