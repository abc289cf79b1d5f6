package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

/**
 * Interface to hold the constants used in serialization
 */
public interface SerializationConstants {

    String SUCCESS = "SUCCESS";
}
