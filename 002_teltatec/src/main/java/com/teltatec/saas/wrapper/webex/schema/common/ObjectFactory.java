package com.teltatec.saas.wrapper.webex.schema.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB uses this registry to find the common-namespace types. Each factory method returns a new
 * empty instance.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.teltatec.saas.wrapper.webex.schema.common
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PhonesType }
     *
     */
    public PhonesType createPhonesType() {
        return new PhonesType();
    }

    /**
     * Create an instance of {@link SecurityType }
     *
     */
    public SecurityType createSecurityType() {
        return new SecurityType();
    }

    /**
     * Create an instance of {@link AddressType }
     *
     */
    public AddressType createAddressType() {
        return new AddressType();
    }

}
