package com.teltatec.saas.wrapper.azure.http_service;

import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;

import org.shaded.azure.apache.http.Header;

/**
 * Supplies the Authorization header for requests to the Azure service.
 */
public interface AuthenticationService {

    Header getAuthHeader(ConnectionFields connectionFields) throws ServiceException;
}
