/*
 * Contract for a unit of work that turns a Request into a Response.
 */
package com.teltatec.io.cpl;

import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.response.Response;

public interface IWorker {
    Response doWork(Request request);
}
