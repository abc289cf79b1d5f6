/*
 * Wires a new Salesforce user and group API from its parts on each make call. A serializer feeds
 * the request builder. A validator and an HTTP client factory back the HTTP service, together with
 * the caller's logger. A single deserializer feeds both the resource builder and the API itself.
 * Nothing is cached, so every call returns a separate graph of objects.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.definition.salesforce.SaasHttpService;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.definition.salesforce.SaasUserGroupBuilder;
import com.teltatec.saas.definition.salesforce.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.wrapper.salesforce.SalesforceSaasApi;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpClientFactory;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpService;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceValidator;
import com.teltatec.saas.wrapper.salesforce.http_service.Validator;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SalesforceSerializer;
import com.teltatec.saas.wrapper.salesforce.request_builder.SalesforceUserRequestBuilder;
import com.teltatec.saas.wrapper.salesforce.resource_builder.SalesforceResourceBuilder;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.SalesforceDeserializer;

public class SalesforceWorkerFactory implements SaasFactory {

    @Override
    public SaasUserGroupApi make(AdptLogger new_logger) {
        // The serializer is used only by the request builder. That builder turns user operations
        // into requests, which the API then sends through the HTTP service.
        SalesforceSerializer serializer = new SalesforceSerializer();
        UserRequestBuilder requestBuilder = new SalesforceUserRequestBuilder(serializer);
        Validator validator = new SalesforceValidator();
        // The logger passed to make reaches only the HTTP service; none of the other parts is
        // given it.
        SaasHttpService http_service = new SalesforceHttpService(validator, new SalesforceHttpClientFactory(), new_logger);
        SalesforceDeserializer deserializer = new SalesforceDeserializer();

        // The same deserializer instance goes both to this resource builder and to
        // SalesforceSaasApi.
        SaasUserGroupBuilder resources = new SalesforceResourceBuilder(deserializer);
        SaasUserGroupApi saasUserApi = new SalesforceSaasApi(requestBuilder, http_service, resources, deserializer);
        return saasUserApi;
    }
}
