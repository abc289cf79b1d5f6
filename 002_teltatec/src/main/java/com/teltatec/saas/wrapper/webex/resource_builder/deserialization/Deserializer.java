package com.teltatec.saas.wrapper.webex.resource_builder.deserialization;

/**
 * Converts XML text into model objects. WebExResourceBuilder receives an implementation through
 * its constructor.
 */
public interface Deserializer {

    /**
     * Deserialize xml payload to Object entity model.
     *
     * @param xml  Payload String XML
     * @param type Payload Model entity class
     * @param <T>  Payload Model Entity
     */
    <T> T deserialize(String xml, Class<T> type) throws DeserializationException;
}
