package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * A worker's answer. Service exceptions tell that the request as a whole failed; the failures of
 * single resources sit on the attempts of the responses that have them.
 */
public abstract class Response {
    private final List<ServiceException> serviceExceptions = new ArrayList<>();

    public void addServiceException(ServiceException serviceException) {
        serviceExceptions.add(serviceException);
    }

    public List<ServiceException> getServiceExceptions() {
        return serviceExceptions;
    }

    public boolean hasServiceExceptions() {
        return !serviceExceptions.isEmpty();
    }
}
