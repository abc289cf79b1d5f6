/*
 * Assembles a SaasUserGroupApi from its Azure parts. Both make methods create a new serializer,
 * validator, HTTP service and deserializer, build an authentication service on the HTTP service,
 * then pass the request builder, the same HTTP service and a resource builder to AzureSaasApi. The
 * only difference is that the second gives the caller's HttpClient to AzureHttpService.
 */
package com.teltatec.integrations.provisioner.azure;

import com.teltatec.saas.definition.azure.SaasHttpService;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;
import com.teltatec.saas.definition.azure.SaasUserGroupBuilder;
import com.teltatec.saas.definition.azure.UserRequestBuilder;
import com.teltatec.saas.wrapper.azure.AzureSaasApi;
import com.teltatec.saas.wrapper.azure.http_service.AzureAuthenticationService;
import com.teltatec.saas.wrapper.azure.http_service.AzureHttpService;
import com.teltatec.saas.wrapper.azure.http_service.AzureValidator;
import com.teltatec.saas.wrapper.azure.http_service.Validator;
import com.teltatec.saas.wrapper.azure.http_service.serialization.AzureSerializer;
import com.teltatec.saas.wrapper.azure.request_builder.AzureUserRequestBuilder;
import com.teltatec.saas.wrapper.azure.resource_builder.AzureResourceBuilder;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.AzureDeserializer;

import org.shaded.azure.apache.http.client.HttpClient;

/**
 * Implements the SaasFactory interface using the AzureHttpService implementation of the SaasHttpService interface.
 */

public class AzureWorkerFactory implements SaasFactory {
	
	@Override
    public SaasUserGroupApi make() {
    	// Nothing is cached: each call returns a new, independent object graph.
    	AzureSerializer serializer = new AzureSerializer();
    	Validator validator = new AzureValidator();
    	SaasHttpService httpService = new AzureHttpService(validator);
    	AzureDeserializer deserializer = new AzureDeserializer();
    	// The authentication service needs the HTTP service and deserializer built above, so these
    	// lines must stay in this order.
    	AzureAuthenticationService authService = new AzureAuthenticationService(httpService, deserializer);

    	UserRequestBuilder requestBuilder = new AzureUserRequestBuilder(serializer, authService);
    	// One deserializer instance serves both the authentication service and the resource
    	// builder, and one HTTP service serves both authentication and the API.
    	SaasUserGroupBuilder userBuilder = new AzureResourceBuilder(deserializer);
    	SaasUserGroupApi saasUserApi = new AzureSaasApi(requestBuilder, httpService, userBuilder);

    	return saasUserApi;
    }

	@Override
	public SaasUserGroupApi make(HttpClient httpClient) {
    	AzureSerializer serializer = new AzureSerializer();
    	Validator validator = new AzureValidator();
		// The caller's HttpClient is passed only to AzureHttpService, which is then shared by the
		// authentication service and AzureSaasApi.
		SaasHttpService httpService = new AzureHttpService(validator, httpClient);
    	AzureDeserializer deserializer = new AzureDeserializer();
    	// Same wiring as in make(), with the caller's client.
    	AzureAuthenticationService authService = new AzureAuthenticationService(httpService, deserializer);

    	UserRequestBuilder requestBuilder = new AzureUserRequestBuilder(serializer, authService);
    	SaasUserGroupBuilder userBuilder = new AzureResourceBuilder(deserializer);
    	SaasUserGroupApi saasUserApi = new AzureSaasApi(requestBuilder, httpService, userBuilder);

        return saasUserApi;
	}
}
