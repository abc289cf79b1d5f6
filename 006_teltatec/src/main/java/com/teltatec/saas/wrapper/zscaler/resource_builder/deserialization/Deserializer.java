/*
 * Contract for turning a string into an object of a caller-given class, with failures reported as
 * ServiceException.
 */
package com.teltatec.saas.wrapper.zscaler.resource_builder.deserialization;

import com.teltatec.io.cpl.zscaler.exception.ServiceException;

public interface Deserializer {

    <T> T deserialize(String input, Class<T> outputType) throws ServiceException;
}
