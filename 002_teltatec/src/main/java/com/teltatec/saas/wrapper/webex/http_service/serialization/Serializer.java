package com.teltatec.saas.wrapper.webex.http_service.serialization;

/** Turns an object into its string representation. */
public interface Serializer {

	/** Serialize an object into a string representation.
	 * @param object A generated class that is a serializable XML element.
	 * @return A string representation of the object.
	 * @throws SerializationException */
	String serialize(Object object) throws SerializationException;

}
