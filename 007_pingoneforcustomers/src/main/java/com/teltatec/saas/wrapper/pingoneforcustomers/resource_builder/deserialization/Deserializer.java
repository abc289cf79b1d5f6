/*
 * Reads input text into an instance of the given class, reporting failures as ServiceException.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers.resource_builder.deserialization;

import com.teltatec.io.cpl.pingoneforcustomers.exception.ServiceException;

public interface Deserializer {

    <T> T deserialize(String input, Class<T> outputType) throws ServiceException;
}
