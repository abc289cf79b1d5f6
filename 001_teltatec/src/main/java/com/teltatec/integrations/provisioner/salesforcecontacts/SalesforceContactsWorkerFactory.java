/*
 * Assembles the Salesforce SaasUserApi from its parts. A serializer feeds the user request
 * builder, and a validator and HTTP client factory go into an HTTP service that logs through the
 * given logger. A single deserializer instance is shared by the resource builder and the API
 * itself. Each call to make builds a new object graph, and the factory keeps no state.
 */
package com.teltatec.integrations.provisioner.salesforcecontacts;

import com.teltatec.saas.definition.salesforcecontacts.SaasHttpService;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserApi;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserBuilder;
import com.teltatec.saas.definition.salesforcecontacts.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.wrapper.salesforcecontacts.SalesforceContactsSaasApi;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsHttpClientFactory;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsHttpService;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsValidator;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.Validator;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization.SalesforceContactsSerializer;
import com.teltatec.saas.wrapper.salesforcecontacts.request_builder.SalesforceContactsUserRequestBuilder;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.SalesforceContactsResourceBuilder;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization.SalesforceContactsDeserializer;

/**
 * Implements SaasFactory, and the worker's default constructor obtains its wrapper by calling
 * make.
 */
public class SalesforceContactsWorkerFactory implements SaasFactory {

    /**
     * Builds the SaasUserApi object, handing the AdptLogger to the HTTP service
     *
     * @param adptLogger logger used by the HTTP service
     * @return The built SaasUserApi object
     */
    @Override
    public SaasUserApi make(AdptLogger adptLogger) {
        // Parts are created in dependency order, so each exists before the object that takes it in
        // its constructor.
        SalesforceContactsSerializer serializer = new SalesforceContactsSerializer();
        UserRequestBuilder userRequestBuilder = new SalesforceContactsUserRequestBuilder(serializer);
        Validator validator = new SalesforceContactsValidator();
        SaasHttpService saasHttpService = new SalesforceContactsHttpService(validator, new SalesforceContactsHttpClientFactory(), adptLogger);
        SalesforceContactsDeserializer salesforceContactsDeserializer = new SalesforceContactsDeserializer();
        SaasUserBuilder resourceBuilder = new SalesforceContactsResourceBuilder(salesforceContactsDeserializer);
        SaasUserApi userApi = new SalesforceContactsSaasApi(userRequestBuilder, saasHttpService, resourceBuilder, salesforceContactsDeserializer);
        return userApi;
    }
}
