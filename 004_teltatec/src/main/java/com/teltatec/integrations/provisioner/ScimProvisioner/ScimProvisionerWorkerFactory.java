/*
 * Builds a SCIM SaasApi from three collaborators: a request builder with a serializer and logger,
 * an HTTP service with a validator and client factory, and a resource builder with a deserializer.
 * Each make call creates fresh instances, so nothing is shared between the returned objects. The
 * logger uses APP_MESSAGE_CODE "SCIM", the same prefix ApplicationMessage puts in codes such as
 * "[SCIM001]".
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

import com.teltatec.saas.definition.ScimProvisioner.RequestBuilder;
import com.teltatec.saas.definition.ScimProvisioner.ResourceBuilder;
import com.teltatec.saas.definition.ScimProvisioner.SaasApi;
import com.teltatec.saas.definition.ScimProvisioner.SaasHttpService;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.ProvisioningMessage;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerSaasApi;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.ScimProvisionerHttpClientFactory;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.ScimProvisionerHttpService;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.ScimProvisionerValidator;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.Validator;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.serialization.ScimProvisionerSerializer;
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.ScimProvisionerRequestBuilder;
import com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.ScimProvisionerResourceBuilder;
import com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.deserialization.ScimProvisionerDeserializer;

public class ScimProvisionerWorkerFactory implements SaasFactory {
    @Override
    public SaasApi make() {
        // The logger configuration is keyed by the application code, so its entries carry the same
        // prefix as ApplicationMessage codes.
        LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder(ApplicationMessage.APP_MESSAGE_CODE).build();
        // The logger takes its name from the ProvisioningMessage class.
        AdptLogger adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

        // Request Builder Dependencies
        ScimProvisionerSerializer serializer = new ScimProvisionerSerializer();

        // The logger is shared only with the request builder. The HTTP service and resource
        // builder receive none.
        RequestBuilder requestBuilder = new ScimProvisionerRequestBuilder(serializer, adptLogger);

        // HttpService Dependencies
        Validator validator = new ScimProvisionerValidator();

        // A new HTTP client factory is created for each SaasApi built.
        SaasHttpService httpService = new ScimProvisionerHttpService(validator, new ScimProvisionerHttpClientFactory());

        // ResourceBuilder Dependencies
        ScimProvisionerDeserializer deserializer = new ScimProvisionerDeserializer();

        // The deserializer turns responses into resources through the resource builder.
        ResourceBuilder userBuilder = new ScimProvisionerResourceBuilder(deserializer);

        // Construct SaasApi Object
        SaasApi saasUserApi = new ScimProvisionerSaasApi(
                requestBuilder,
                httpService,
                userBuilder
        );

        // The constructor takes the request builder, HTTP service and resource builder in that
        // order.
        return saasUserApi;
    }
}
