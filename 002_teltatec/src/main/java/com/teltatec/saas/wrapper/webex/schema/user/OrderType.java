package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="orderType">
 *   &lt;sequence>
 *     &lt;element name="orderBy" type="{http://www.webex.com/schemas/2002/06/service/user}orderByType" minOccurs="0"/>
 *     &lt;element name="orderAD" type="{http://www.webex.com/schemas/2002/06/service}lstOrderADType" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderType",
    namespace = "http://www.webex.com/schemas/2002/06/service/user",
    propOrder = {"orderBy", "orderAD"})
public class OrderType {

  // Both elements are optional. propOrder writes orderBy before orderAD to match the schema
  // sequence. LstsummaryUser sets LASTNAME and ASC.
  @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
  protected OrderByType orderBy;

  // The type comes from the service schema, but the element itself is written in the user
  // namespace.
  @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
  protected LstOrderADType orderAD;

  /**
   * Obtiene el valor de la propiedad orderBy.
   *
   * @return possible object is {@link OrderByType }
   */
  public OrderByType getOrderBy() {
    return orderBy;
  }

  /**
   * Define el valor de la propiedad orderBy.
   *
   * @param value allowed object is {@link OrderByType }
   */
  public void setOrderBy(OrderByType value) {
    this.orderBy = value;
  }

  /**
   * Obtiene el valor de la propiedad orderAD.
   *
   * @return possible object is {@link LstOrderADType }
   */
  public LstOrderADType getOrderAD() {
    return orderAD;
  }

  /**
   * Define el valor de la propiedad orderAD.
   *
   * @param value allowed object is {@link LstOrderADType }
   */
  public void setOrderAD(LstOrderADType value) {
    this.orderAD = value;
  }

}
