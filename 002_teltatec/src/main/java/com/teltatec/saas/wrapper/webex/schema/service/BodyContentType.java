package com.teltatec.saas.wrapper.webex.schema.service;

import com.teltatec.saas.wrapper.webex.schema.user.CreateUserResponse;
import com.teltatec.saas.wrapper.webex.schema.user.GetUser;
import com.teltatec.saas.wrapper.webex.schema.user.LstsummaryUser;
import com.teltatec.saas.wrapper.webex.schema.user.LstsummaryUserResponse;
import com.teltatec.saas.wrapper.webex.schema.user.SetUserResponse;
import com.teltatec.saas.wrapper.webex.schema.user.UserSummaryInstanceType;
import com.teltatec.saas.wrapper.webex.schema.user.UserType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for bodyContentType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bodyContentType", namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlSeeAlso({ CreateUserResponse.class, UserSummaryInstanceType.class, LstsummaryUser.class, SetUserResponse.class,
        GetUser.class, LstsummaryUserResponse.class, UserType.class })
public class BodyContentType {

}
