/*
 * Wires a SaasUserGroupApi out of three collaborators: a request builder with its serializer, an
 * HTTP service with its validator, and a resource builder with its deserializer. The API object
 * receives them in that order and is the only thing returned.
 */
package com.teltatec.integrations.provisioner.zscaler;

import com.teltatec.saas.definition.zscaler.SaasHttpService;
import com.teltatec.saas.definition.zscaler.SaasUserGroupApi;
import com.teltatec.saas.definition.zscaler.SaasUserGroupBuilder;
import com.teltatec.saas.definition.zscaler.UserRequestBuilder;
import com.teltatec.saas.wrapper.zscaler.ZscalerSaasApi;
import com.teltatec.saas.wrapper.zscaler.http_service.ZscalerHttpService;
import com.teltatec.saas.wrapper.zscaler.http_service.ZscalerValidator;
import com.teltatec.saas.wrapper.zscaler.http_service.serialization.ZscalerSerializer;
import com.teltatec.saas.wrapper.zscaler.request_builder.ZscalerUserRequestBuilder;
import com.teltatec.saas.wrapper.zscaler.resource_builder.ZscalerResourceBuilder;
import com.teltatec.saas.wrapper.zscaler.resource_builder.deserialization.ZscalerDeserializer;

/**
 * Each make() call builds a new, independent object graph.
 */
public class ZscalerWorkerFactory implements SaasFactory {
    @Override
    public SaasUserGroupApi make() {
        UserRequestBuilder requestBuilder = new ZscalerUserRequestBuilder(new ZscalerSerializer());
        SaasHttpService httpService = new ZscalerHttpService(new ZscalerValidator());
        SaasUserGroupBuilder resourceBuilder = new ZscalerResourceBuilder(new ZscalerDeserializer());
        // ZscalerSaasApi takes its collaborators in the order request builder, HTTP service,
        // resource builder, matching the three lines above.
        return new ZscalerSaasApi(requestBuilder, httpService, resourceBuilder);
    }
}
