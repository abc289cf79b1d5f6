/*
 * Maps the userInstanceType schema type, which adds nothing to UserType and is the shared parent
 * of GetUserResponse and SetUser.
 */
package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <span class="label label-success">Complex Type</span>
 *
 * <pre>
 * &lt;complexType name="userInstanceType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service/user}userType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userInstanceType",
        namespace = "http://www.webex.com/schemas/2002/06/service/user")
@XmlSeeAlso({
        // Listing the subclasses here makes a JAXB context built from this class also bind
        // GetUserResponse and SetUser.
        GetUserResponse.class, SetUser.class
})
public class UserInstanceType
        extends UserType {

}
