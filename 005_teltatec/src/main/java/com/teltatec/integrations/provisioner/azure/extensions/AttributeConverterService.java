package com.teltatec.integrations.provisioner.azure.extensions;

import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;

/**
 * Rewrites user attributes into the form the Azure service expects.
 */
public interface AttributeConverterService {

    ResourceAttributes convert(ResourceAttributes attributes) throws ServiceException;
}
