package com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.execchain;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpException;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.CloseableHttpResponse;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpExecutionAware;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpRequestWrapper;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.protocol.HttpClientContext;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.conn.routing.HttpRoute;

import java.io.IOException;

/**
 * Request execution handler in the classic (blocking) request execution chain.
 */
public interface ClientExecChain {

    /**
     * Executes the given request message along the request execution chain.
     *
     * @param route the planned route of the request
     * @param request the request to execute
     * @param clientContext the client context for the request execution
     * @param execAware the execution cancellation interface
     * @return the response message
     * @throws IOException in case of an I/O error
     * @throws HttpException in case of an HTTP protocol error
     */
    CloseableHttpResponse execute(
            HttpRoute route,
            HttpRequestWrapper request,
            HttpClientContext clientContext,
            HttpExecutionAware execAware) throws IOException, HttpException;

}
