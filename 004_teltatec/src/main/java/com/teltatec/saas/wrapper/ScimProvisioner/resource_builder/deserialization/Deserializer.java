/*
 * Contract for turning an input string into an object of a caller-chosen class, with failures
 * reported as ServiceException.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.deserialization;

import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;

public interface Deserializer {
    <T> T deserialize(String input, Class<T> outputType) throws ServiceException;
}
