/*
 * Assembles the concrete WebEx SaasUserApi that WebExWorker's default constructor uses. Requests
 * are serialized by a request builder and sent through an HTTP service built from a validator and
 * a client factory. Replies are deserialized into users by a resource builder, and WebExSaasApi
 * ties these three together. Each make() call creates a new, unshared set of these objects.
 */
package com.teltatec.integrations.provisioner.webex;

import com.teltatec.saas.definition.webex.SaasHttpService;
import com.teltatec.saas.definition.webex.SaasUserApi;
import com.teltatec.saas.definition.webex.SaasUserBuilder;
import com.teltatec.saas.definition.webex.UserRequestBuilder;
import com.teltatec.saas.wrapper.webex.WebExSaasApi;
import com.teltatec.saas.wrapper.webex.http_service.Validator;
import com.teltatec.saas.wrapper.webex.http_service.WebExHttpClientFactory;
import com.teltatec.saas.wrapper.webex.http_service.WebExHttpService;
import com.teltatec.saas.wrapper.webex.http_service.WebExValidator;
import com.teltatec.saas.wrapper.webex.http_service.serialization.WebExSerializer;
import com.teltatec.saas.wrapper.webex.request_builder.WebExUserRequestBuilder;
import com.teltatec.saas.wrapper.webex.resource_builder.WebExResourceBuilder;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.WebExDeserializer;

public class WebExWorkerFactory implements SaasFactory {
    @Override
    public SaasUserApi make() {
        WebExSerializer webExSerializer = new WebExSerializer();
        UserRequestBuilder requestBuilder = new WebExUserRequestBuilder(webExSerializer);
        Validator validator = new WebExValidator();
        // The HTTP service receives its validator and client factory from here rather than
        // creating them itself.
        SaasHttpService httpService = new WebExHttpService(validator, new WebExHttpClientFactory());

        WebExDeserializer webExDeserializer = new WebExDeserializer();
        SaasUserBuilder userBuilder = new WebExResourceBuilder(webExDeserializer);
        SaasUserApi saasUserApi = new WebExSaasApi(requestBuilder, httpService, userBuilder);

        return saasUserApi;
    }
}
