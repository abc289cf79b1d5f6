package com.teltatec.io.cpl.scimprovisioner;

import com.teltatec.io.cpl.scimprovisioner.request.Request;
import com.teltatec.io.cpl.scimprovisioner.response.Response;

/**
 * Handles a single request and returns the response for it.
 */
public interface IWorker {
    Response doWork(Request request);
}
