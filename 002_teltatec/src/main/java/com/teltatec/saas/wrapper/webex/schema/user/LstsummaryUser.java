package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.saas.wrapper.webex.PageFieldsKey;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;
import com.teltatec.saas.wrapper.webex.schema.service.LstControlType;
import com.teltatec.saas.wrapper.webex.schema.service.LstMethodType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * lstsummaryUser.
 * <p>
 * Java class for lstsummaryUser complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="lstsummaryUser">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service}bodyContent">
 *       &lt;sequence>
 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="active" type="{http://www.webex.com/schemas/2002/06/service/user}activeType" minOccurs="0"/>
 *         &lt;element name="listControl" type="{http://www.webex.com/schemas/2002/06/service}lstControlType" minOccurs="0"/>
 *         &lt;element name="order" type="{http://www.webex.com/schemas/2002/06/service/user}orderType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LstsummaryUser",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"email", "active", "listControl", "order"})
public class LstsummaryUser
        extends BodyContentType {

    // All four elements are optional (minOccurs="0"), and any null field is left out of the
    // request.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String email;

    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected ActiveType active;

    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected LstControlType listControl;

    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected OrderType order;

    // JAXB needs this no-arg constructor. It leaves listControl and order null, so neither is
    // sent.
    public LstsummaryUser() {

    }

    /**
     * Set paging fields.
     *
     * @param pageFields contains request paging parameters.
     */
    private void setListControlAndOrder(PageFields pageFields) {

        // Paging and sort are filled from pageFields, which must not be null. A missing or empty
        // START_FROM defaults to 1 and MAXIMUM_NUM to 100, so empty page fields ask for at most
        // 100 records starting at 1. A non-numeric value throws NumberFormatException.
        if (this.listControl == null) {
            this.listControl = new LstControlType();
        }

        if ((pageFields.get(PageFieldsKey.START_FROM.getKey()) == null)
                || (pageFields.get(PageFieldsKey.START_FROM.getKey()).isEmpty())) {
            this.listControl.setStartFrom(1);
        } else {
            this.listControl.setStartFrom(
                    Integer.parseInt(pageFields.get(PageFieldsKey.START_FROM.getKey())));
        }

        if ((pageFields.get(PageFieldsKey.MAXIMUM_NUM.getKey()) == null)
                || (pageFields.get(PageFieldsKey.MAXIMUM_NUM.getKey()).isEmpty())) {
            this.listControl.setMaximumNum(100);
        } else {
            this.listControl.setMaximumNum(
                    Integer.parseInt(pageFields.get(PageFieldsKey.MAXIMUM_NUM.getKey())));
        }

        // List method and sort are fixed: always AND, and ordered by last name ascending whatever
        // the page fields hold.
        this.listControl.setListMethod(LstMethodType.AND);

        // An existing order object is reused and overwritten, not replaced.
        if (this.order == null) {
            this.order = new OrderType();
        }

        this.order.setOrderAD(LstOrderADType.ASC);
        this.order.setOrderBy(OrderByType.LASTNAME);
    }

    /**
     * UserSummary object literal constructor.
     *
     * @param userProfile user profile object
     */
    public LstsummaryUser(UserProfile userProfile, PageFields pageFields) {

        super();

        // Paging is set before the criteria. The two steps touch separate fields, so their order
        // does not matter.
        setListControlAndOrder(pageFields);

        // Email is the only criterion; active stays null and is left out of the request.
        setEmail(userProfile.getEmail());
    }

    /**
     * UserSummary object constructor.
     */
    public LstsummaryUser(PageFields pageFields) {

        super();

        // This form lists activated users only, with no email criterion.
        setListControlAndOrder(pageFields);

        setActive(ActiveType.ACTIVATED);
    }

    /**
     * Obtiene el valor de la propiedad email.
     *
     * @return possible object is {@link String }
     */
    public String getEmail() {
        return email;
    }

    /**
     * Define el valor de la propiedad email.
     *
     * @param value allowed object is {@link String }
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Obtiene el valor de la propiedad active.
     *
     * @return possible object is {@link ActiveType }
     */
    public ActiveType getActive() {
        return active;
    }

    /**
     * Define el valor de la propiedad active.
     *
     * @param value allowed object is {@link ActiveType }
     */
    public void setActive(ActiveType value) {
        this.active = value;
    }

    /**
     * Obtiene el valor de la propiedad listControl.
     *
     * @return possible object is {@link LstControlType }
     */
    public LstControlType getListControl() {
        return listControl;
    }

    /**
     * Define el valor de la propiedad listControl.
     *
     * @param value allowed object is {@link LstControlType }
     */
    public void setListControl(LstControlType value) {
        this.listControl = value;
    }

    /**
     * Obtiene el valor de la propiedad order.
     *
     * @return possible object is {@link OrderType }
     */
    public OrderType getOrder() {
        return order;
    }

    /**
     * Define el valor de la propiedad order.
     *
     * @param value allowed object is {@link OrderType }
     */
    public void setOrder(OrderType value) {
        this.order = value;
    }
}
