/*
 * Shared status constant; interface fields are implicitly public, static and final.
 */
package com.teltatec.saas.wrapper.azure.http_service.serialization;

public interface SerializationConstants {
    String SUCCESS = "SUCCESS";
}
