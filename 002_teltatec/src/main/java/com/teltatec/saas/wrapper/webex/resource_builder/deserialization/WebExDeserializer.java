/*
 * Parses an XML string into an instance of the requested JAXB-annotated class through a StAX
 * reader, wrapping every failure in DeserializationException.
 */
package com.teltatec.saas.wrapper.webex.resource_builder.deserialization;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class WebExDeserializer implements Deserializer {

    @Override
    public <T> T deserialize(String xml, Class<T> type) throws DeserializationException {
        try {
            JAXBContext jc = JAXBContext.newInstance(type);
            XMLInputFactory xif = XMLInputFactory.newFactory();
            // DTD and external-entity support are switched off before the reader is created, so
            // the parser does not process them.
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(new StringReader(xml));
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            return type.cast(unmarshaller.unmarshal(xsr));
        } catch (Exception e) {
            // Any exception is rethrown with its message and the original as cause, including a
            // ClassCastException from type.cast when the root is another class.
            throw new DeserializationException(e.getMessage(), e);
        }
    }
}
