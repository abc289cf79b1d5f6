package com.teltatec.saas.prov_salesforce.shade.org.apache.http.protocol;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpRequestInterceptor;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpResponseInterceptor;

/**
 * HTTP protocol processor intercepting both requests and responses.
 */
public interface HttpProcessor extends HttpRequestInterceptor, HttpResponseInterceptor {
}
