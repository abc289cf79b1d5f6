package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Message_QNAME = new QName("http://www.webex.com/schemas/2002/06/service", "message");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ResponseType }
     * 
     */
    public ResponseType createResponseType() {
        // Each factory method returns an empty instance. Every field is null, and list fields are
        // created only when their getter is first called.
        return new ResponseType();
    }

    /**
     * Create an instance of {@link MessageType }
     * 
     */
    public MessageType createMessageType() {
        return new MessageType();
    }

    /**
     * Create an instance of {@link BodyContentType }
     * 
     */
    public BodyContentType createBodyContentType() {
        return new BodyContentType();
    }

    /**
     * Create an instance of {@link MatchingRecordsType }
     * 
     */
    public MatchingRecordsType createMatchingRecordsType() {
        return new MatchingRecordsType();
    }

    /**
     * Create an instance of {@link LstControlType }
     * 
     */
    public LstControlType createLstControlType() {
        return new LstControlType();
    }

    /**
     * Create an instance of {@link PerformanceType }
     * 
     */
    public PerformanceType createPerformanceType() {
        return new PerformanceType();
    }

    /**
     * Create an instance of {@link SubErrorType }
     * 
     */
    public SubErrorType createSubErrorType() {
        return new SubErrorType();
    }

    /**
     * Create an instance of {@link SecurityContextType }
     * 
     */
    public SecurityContextType createSecurityContextType() {
        return new SecurityContextType();
    }

    /**
     * Create an instance of {@link ResponseType.SubErrors }
     * 
     */
    public ResponseType.SubErrors createResponseTypeSubErrors() {
        return new ResponseType.SubErrors();
    }

    /**
     * Create an instance of {@link MessageType.Header }
     * 
     */
    public MessageType.Header createMessageTypeHeader() {
        return new MessageType.Header();
    }

    /**
     * Create an instance of {@link MessageType.Body }
     * 
     */
    public MessageType.Body createMessageTypeBody() {
        return new MessageType.Body();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MessageType }
     * {@code >}}
     * 
     */
    @XmlElementDecl(name = "message")
    public JAXBElement<MessageType> createMessage(MessageType value) {
        // The null scope makes this a global element. Marshalling the JAXBElement writes the value
        // under this QName.
        return new JAXBElement<MessageType>(_Message_QNAME, MessageType.class, null, value);
    }

}
