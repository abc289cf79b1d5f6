package com.teltatec.integrations.provisioner.azure.extensions;

import com.teltatec.io.cpl.azure.exception.ServiceException;

/**
 * Converts a GUID from one text form into another.
 */
public interface GuidConverterService {

    String convert(String guid) throws ServiceException;
}
