/*
 * Turns a JAXB-annotated message object into UTF-8 XML text. It builds a new JAXBContext for the
 * object's runtime class on every call. Any failure, including a null object (getClass throws
 * inside the try), is rethrown as SerializationException with the same message.
 */
package com.teltatec.saas.wrapper.webex.http_service.serialization;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Marshals a WebEx XML message with JAXB, using the serv/com/use prefixes of WebExPrefixMapper.
 */
public class WebExSerializer implements Serializer {

	/**
	 * This property name belongs to the JAXB reference implementation; a provider that does not
	 * know it makes setProperty throw, and serialize then fails.
	 */
	private static final String PREFIX_MAPPER_PROPERTY = "com.sun.xml.bind.namespacePrefixMapper";

	@Override
	public String serialize(Object object) throws SerializationException {
		try {
			JAXBContext jc = JAXBContext.newInstance(object.getClass());
			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty(PREFIX_MAPPER_PROPERTY, new WebExPrefixMapper());
			StringWriter writer = new StringWriter();
			marshaller.marshal(object, writer);
			return writer.toString();
		} catch (Exception e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}
}
