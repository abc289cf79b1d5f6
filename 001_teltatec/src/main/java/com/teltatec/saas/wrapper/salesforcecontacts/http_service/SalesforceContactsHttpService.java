/*
 * Sends prepared requests to Salesforce and returns the response body as a string, with a new HTTP
 * client for every call. A Validator checks each response and throws according to its status. The
 * full variant may also raise resource errors; the service-only variant raises only service
 * errors. When validation reports an authentication failure, refreshTokenRetry swaps in a fresh
 * OAuth access token through the refresh-token grant and the same method runs again. A marker
 * header on the request allows only one refresh per request. The refresh reads the connection set
 * through setSalesforceConnection and writes the new token back into the caller's
 * ConnectionFields.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

import com.teltatec.integrations.provisioner.salesforcecontacts.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.Resource;
import com.teltatec.saas.definition.salesforcecontacts.SaasHttpService;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.Gson;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.internal.LinkedTreeMap;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.Header;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.NameValuePair;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.entity.UrlEncodedFormEntity;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.CloseableHttpResponse;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.message.BasicHeader;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.message.BasicNameValuePair;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.util.EntityUtils;
import com.teltatec.saas.wrapper.salesforcecontacts.request_builder.SalesforceContactsEndpoint;

import java.io.IOException;
import java.util.ArrayList;

public class SalesforceContactsHttpService implements SaasHttpService {

    /**
     * Decides from each response's status which exception, if any, to throw; both execute methods
     * and the token refresh go through it.
     */
    private final Validator validator;
    private final HttpClientFactory clientFactory;
    private final AdptLogger logger;
    /**
     * Mutable and set after construction; while it is null, the token refresh takes client
     * credentials from the connection fields.
     */
    private SalesforceContactsConnection connection;
    /**
     * JSON key read from the OAuth refresh response.
     */
    private static final String ACCESS_TOKEN = "access_token";
    /**
     * Format for refresh failures: the first slot is the application error code, the second the
     * detail.
     */
    private static final String REFRESH_MSG = "%1s There was a problem refreshing the Salesforce Oauth token: %2s";
    /**
     * Marker header added before the first refresh; if it is already on the request, a second
     * authentication failure ends in an error rather than another refresh.
     */
    private static final String PING_REFRESH_HDR = "PingRefreshToken";

    public SalesforceContactsHttpService(Validator validator, HttpClientFactory clientFactory, AdptLogger logger) {

        this.validator = validator;
        this.clientFactory = clientFactory;
        this.logger = logger;

    }

    @Override
    public String executeFullRequest(Resource resource, HttpUriRequest request, ConnectionFields connFields) throws ServiceException, ResourceException {

        // Each call owns its client, and the finally block closes it.
        CloseableHttpClient httpClient = clientFactory.buildClient();
        CloseableHttpResponse response = null;
        HttpEntity entity = null;
        // Stays empty if the response has no entity, so for example a 204 response returns "".
        String body = "";

        try {
            response = httpClient.execute(request);

            //consume the response AND throw the relevant exception
            validator.validateFullRequest(resource, response);
            // Validation runs before the body is read, so a response that fails validation is
            // never returned as data.
            entity = response.getEntity();

            if (entity != null) {
                body = EntityUtils.toString(entity);
            }

        } catch (IOException e) {
            // Network or body-reading failures, from execute or EntityUtils, are reported as the
            // service being unavailable.
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to Salesforce, Salesforce responsed with the message: %2s",
                    ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                    e.getMessage()));

        } catch (ServiceAuthenticationException authException) {
            // The refresh runs on this method's client before the finally block closes it. The
            // recursive call builds its own client, and the marker header on the returned request
            // stops the refresh-and-retry cycle after one round.
            request = refreshTokenRetry(httpClient, resource, response, request, entity, connFields);
            //retry; the refresh header stops a second refresh attempt
            return executeFullRequest(resource, request, connFields);

        } finally {
            // Runs even after the recursive retry returns, releasing this call's first response
            // and client.
            tidyUpHttpClient(httpClient, response, entity);
        }

        return body;
    }

    @Override
    public String executeServiceOnlyRequest(Resource resource, HttpUriRequest request, ConnectionFields connFields) throws ServiceException {

        // Same flow as executeFullRequest; only the validator method differs, so ResourceException
        // cannot escape here.
        CloseableHttpClient httpClient = clientFactory.buildClient();
        CloseableHttpResponse response = null;
        HttpEntity entity = null;
        String body = "";

        try {
            response = httpClient.execute(request);

            //consume the response AND throw the relevant exception
            validator.validateServiceRequest(resource, response);
            entity = response.getEntity();

            if (entity != null) {
                body = EntityUtils.toString(entity);
            }

        } catch (IOException e) {
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to Salesforce, Salesforce responded with the message: %2s",
                    ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                    e.getMessage()));

        } catch (ServiceAuthenticationException authException) {
            
            // Same single refresh-then-retry as in executeFullRequest, guarded by the same marker
            // header.
            request = refreshTokenRetry(httpClient, resource, response, request, entity, connFields);
            return executeServiceOnlyRequest(resource, request, connFields);

        } finally {
            tidyUpHttpClient(httpClient, response, entity);
        }

        return body;
    }


    @Override
    public void setSalesforceConnection(SalesforceContactsConnection connection) {
        // Shared by later refreshes on this instance until it is replaced.
        this.connection = connection;
    }

    @Override
    public SalesforceContactsConnection getSalesforceConnection() {
        return this.connection;
    }

    /**
     * Gets a new access token for the failed request and returns that request with its
     * Authorization header replaced. The response and entity parameters are reassigned only inside
     * this method, so the caller's finally still closes the original response, and this method's
     * finally closes the refresh response.
     */
    private HttpUriRequest refreshTokenRetry(CloseableHttpClient httpClient, Resource resource, CloseableHttpResponse response, HttpUriRequest request, HttpEntity entity, ConnectionFields connFields) throws ServiceException {

            logger.warn(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("Refresh Token Retry"));

            //use refresh token to get a new access token
            if (request.getHeaders(PING_REFRESH_HDR).length > 0) {
                //we've already tried refreshing the access token, give up
                throw new ServiceUnavailableException(String.format(REFRESH_MSG,
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                        "Unable to refresh access token"));
            }

            // Added before the token endpoint is called, so even a request whose refresh fails
            // partway carries the marker.
            request.addHeader(PING_REFRESH_HDR, "1"); // to check whether we've already tried a retry

            String salesforceDomain =  connFields.get(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey());
            // Removes one trailing slash so joining the domain with "/services" gives no double
            // slash.
            salesforceDomain = (salesforceDomain != null && salesforceDomain.charAt(salesforceDomain.length()-1) == '/') ? salesforceDomain.substring(0, salesforceDomain.length() -1) : salesforceDomain;

            // The token endpoint is built from the configured domain, not from the URL of the
            // failed request.
            String oauthUrl = "https://" + salesforceDomain + "/services" + SalesforceContactsEndpoint.OAUTH_REFRESH.getEndpoint();
            HttpPost refreshRequest = new HttpPost(oauthUrl);
            ArrayList<NameValuePair> postParams = new ArrayList<>();


            postParams.add(new BasicNameValuePair("grant_type", "refresh_token"));
            // The refresh token always comes from the connection fields, even when client
            // credentials come from the stored connection.
            postParams.add(new BasicNameValuePair("refresh_token", connFields.get(ConnectionFieldKey.OAUTH_REFRESH_TOKEN.getKey())));

            //prefer the client credentials of the stored connection, fall back to the connection fields
            if(getSalesforceConnection() != null) {
                // Client credentials from the stored connection take precedence over those in the
                // connection fields.
                SalesforceContactsConnection conn = getSalesforceConnection();
                postParams.add(new BasicNameValuePair("client_id", conn.getClientId()));
                postParams.add(new BasicNameValuePair("client_secret", conn.getClientSecret()));
            } else {
                postParams.add(new BasicNameValuePair("client_id", connFields.get(ConnectionFieldKey.CLIENT_ID.getKey())));
                postParams.add(new BasicNameValuePair("client_secret", connFields.get(ConnectionFieldKey.CLIENT_SECRET.getKey())));
            }

            try {
                String body = "";
                // Form-encoded body, as the OAuth refresh-token grant expects.
                refreshRequest.setEntity(new UrlEncodedFormEntity(postParams));

                // Reuses the caller's client, which is still open because the caller closes it
                // only in its own finally block.
                response = httpClient.execute(refreshRequest);
                // validateServiceRequest is used because a token refresh has no record-level
                // outcome.
                validator.validateServiceRequest(resource, response);

                entity = response.getEntity();
                if (entity != null) {
                    body = EntityUtils.toString(entity);
                }

                //get json element 'access_token' from response body
                Gson gson = new Gson();
                // Parsed as a generic map, so only the access_token entry matters; a body without
                // it, or an empty body, fails with "Unable to parse token."
                LinkedTreeMap result = gson.fromJson(body, LinkedTreeMap.class);
                if (result != null && result.containsKey(ACCESS_TOKEN)) {
                    String newAccessToken = (String)result.get(ACCESS_TOKEN);
                    //replace the authorization header with the new access token
                    Header header = request.getHeaders("Authorization")[0];
                    // Only the first Authorization header is removed before the bearer header is
                    // added, so the retried request carries the new token.
                    request.removeHeader(header);

                    String token = "Bearer " + newAccessToken;
                    header = new BasicHeader("Authorization", token);
                    request.addHeader(header);
                    // Writes the token into the caller's ConnectionFields, so that object holds
                    // the refreshed value after the call.
                    connFields.put(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), newAccessToken);
                } else {
                    throw new ServiceUnavailableException(String.format(REFRESH_MSG,
                            ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                            "Unable to parse token."));
                }

            } catch (IOException e) {
                // IOExceptions during the refresh are reported with the bad-request code in the
                // refresh message, unlike the server-error code used by the execute methods.
                throw new ServiceUnavailableException(String.format(REFRESH_MSG,
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                        e.getMessage()));
            } finally {
                 // A null client is passed so that only the refresh response is released; the
                 // client belongs to the calling execute method.
                 tidyUpHttpClient(null, response, entity);
            }

        return request;
    }

    /**
     * Releases entity, response and client in that order, skipping any that are null.
     */
    private void tidyUpHttpClient(CloseableHttpClient httpClient, CloseableHttpResponse response, HttpEntity entity) throws ServiceUnavailableException {
        if (entity != null) {
            // Drains the entity so the connection is freed even when the body was never read.
            EntityUtils.consumeQuietly(entity);

        }

        if (response != null) {
            try {

                response.close();

            } catch (IOException e) {
                // When closing the response fails, the client is still closed quietly before the
                // error is thrown, so it is not left open.
                if (httpClient != null) {
                    try {
                        httpClient.close();
                    } catch (IOException ignored) {
                        // The response close failure is the one reported.
                    }
                }
                // Reports the response-close failure; the client close after this block is skipped
                // because this throw leaves the method.
                throw new ServiceUnavailableException(String.format("%1s here was a problem closing the Salesforce http response: %2s",
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                        e.getMessage()));
            }
        }

        // Reached only when the response closed cleanly or was null.
        if (httpClient != null) {
            try {

                httpClient.close();

            } catch (IOException e) {
                throw new ServiceUnavailableException(String.format("%1s There was a problem closing the http client: %2s",
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                        e.getMessage()));
            }
        }
    }
}
