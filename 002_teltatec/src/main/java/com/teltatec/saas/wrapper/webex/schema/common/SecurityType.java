/*
 * JAXB binding for the common security header. It carries account credentials, site identifiers, a
 * session ticket and client credentials as fields in the common namespace, which JAXB reads and
 * writes directly in the propOrder sequence. XmlSeeAlso brings the SecurityContextType subclass
 * into the same context. Code fills the object through plain setters, while the String overload of
 * setSiteID parses a site ID given as text and rejects a non-number with a service authentication
 * error.
 */
package com.teltatec.saas.wrapper.webex.schema.common;

import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.io.cpl.webex.exception.ServiceAuthenticationException;
import com.teltatec.saas.wrapper.webex.schema.WebExNamespace;
import com.teltatec.saas.wrapper.webex.schema.service.SecurityContextType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="securityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="webExID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="siteID" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="siteName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="partnerID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionTicket" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="clientID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="clientSecret" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityType", namespace = WebExNamespace.COMMON_NAMESPACE,
        propOrder = {
                "webExID",
                "password",
                "siteID",
                "siteName",
                "partnerID",
                "email",
                "sessionTicket",
                "clientID",
                "clientSecret"
        })
@XmlSeeAlso({
        SecurityContextType.class
})
public class SecurityType {
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String webExID;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String password;
    // Boxed, so an absent siteID element leaves the field null rather than zero.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected Long siteID;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String siteName;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String partnerID;
    // Email is a separate field alongside webExID; neither is derived from the other.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String email;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String sessionTicket;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String clientID;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String clientSecret;


    public String getWebExID() {
        return webExID;
    }

    public void setWebExID(String value) {
        this.webExID = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    // Returns null when no site ID was parsed or set.
    public Long getSiteID() {
        return siteID;
    }

    // Accepts null, but because a String overload exists, a bare setSiteID(null) call is ambiguous
    // and won't compile without a cast.
    public void setSiteID(Long value) {
        this.siteID = value;
    }

    // Parses with Long.parseLong, so "12345" becomes 12345. Null, an empty string, "12a" or a
    // value past Long.MAX_VALUE throw NumberFormatException, which becomes a
    // ServiceAuthenticationException tagged with the bad-request code and the parser's message. On
    // failure the previous siteID is kept.
    public void setSiteID(String value) throws ServiceAuthenticationException {

        try {
            this.siteID = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ServiceAuthenticationException(String.format("%1s Error with SiteID format: %2s",
                    ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
        }

    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String value) {
        this.siteName = value;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String value) {
        this.partnerID = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getSessionTicket() {
        return sessionTicket;
    }

    // The session ticket is stored as given; no expiry or format is tracked here.
    public void setSessionTicket(String value) {
        this.sessionTicket = value;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String value) {
        this.clientID = value;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    // Like every setter here except the String setSiteID, this one assigns the value without
    // checks.
    public void setClientSecret(String value) {
        this.clientSecret = value;
    }

}
