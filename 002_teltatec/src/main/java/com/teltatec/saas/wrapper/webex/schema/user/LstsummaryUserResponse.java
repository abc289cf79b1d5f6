package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;
import com.teltatec.saas.wrapper.webex.schema.service.MatchingRecordsType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for lstsummaryUserResponse complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="lstsummaryUserResponse">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service}bodyContent">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.webex.com/schemas/2002/06/service/user}user" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="matchingRecords" type="{http://www.webex.com/schemas/2002/06/service}matchingRecordsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lstsummaryUserResponse",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"user", "matchingRecords"})
public class LstsummaryUserResponse
        extends BodyContentType {

    // This field holds the repeated user elements and stays null until JAXB adds one or getUser is
    // first called.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected List<UserSummaryInstanceType> user;

    // This field is optional and stays null when the response has no matchingRecords element.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected MatchingRecordsType matchingRecords;

    /**
     * Gets the value of the user property.
     *
     * <p>
     *
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the user property.
     *
     * <p>
     *
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getUser().add(newItem);
     * </pre>
     *
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link UserSummaryInstanceType }
     *
     * @return possible object is {@link UserSummaryInstanceType }
     */
    public List<UserSummaryInstanceType> getUser() {
        // Creating the list on first access means an absent user element reads as an empty list,
        // never null. Every call returns the same list instance.
        if (user == null) {
            user = new ArrayList<UserSummaryInstanceType>();
        }
        return this.user;
    }

    /**
     * Obtiene el valor de la propiedad matchingRecords.
     *
     * @return possible object is {@link MatchingRecordsType }
     */
    public MatchingRecordsType getMatchingRecords() {
        return matchingRecords;
    }

    /**
     * Define el valor de la propiedad matchingRecords.
     *
     * @param value allowed object is {@link MatchingRecordsType }
     */
    public void setMatchingRecords(MatchingRecordsType value) {
        this.matchingRecords = value;
    }
}
