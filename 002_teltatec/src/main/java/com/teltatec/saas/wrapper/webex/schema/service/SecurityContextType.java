package com.teltatec.saas.wrapper.webex.schema.service;

import com.teltatec.saas.wrapper.webex.schema.common.SecurityType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for securityContextType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityContextType", namespace = "http://www.webex.com/schemas/2002/06/service")
public class SecurityContextType extends SecurityType {

}
