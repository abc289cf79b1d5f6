package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.teltatec.saas.wrapper.webex.schema.user package. 
 * 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{
  
  public ObjectFactory()
  {

  }
  
  /**
   * Create a new UserType object.
   */
  public UserType createUserType()
  {
    return new UserType();
  }
  
  /**
   * Create a new GetUserResponse object.
   */
  public GetUserResponse createGetUserResponse()
  {
    return new GetUserResponse();
  }
  
  /**
   * Create a new LstsummaryUser object.
   */
  public LstsummaryUser createLstsummaryUser()
  {
    return new LstsummaryUser();
  }
  
  /**
   * Create a new CreateUserResponse object.
   */
  public CreateUserResponse createCreateUserResponse()
  {
    return new CreateUserResponse();
  }
  
  /**
   * Create a new UserSummaryInstanceType object.
   */
  public UserSummaryInstanceType createUserSummaryInstanceType()
  {
    return new UserSummaryInstanceType();
  }
  
  /**
   * Create a new OrderType object.
   */
  public OrderType createOrderType()
  {
    return new OrderType();
  }
  
  /**
   * Create a new CreateUser object.
   */
  public CreateUser createCreateUser()
  {
    // This CreateUser is empty: no profile fields are copied and no time-zone check is made.
    return new CreateUser();
  }
  
  /**
   * Create a new UserPhonesType object.
   */
  public UserPhonesType createUserPhonesType()
  {
    return new UserPhonesType();
  }
  
  /**
   * Create a new SetUser object.
   */
  public SetUser createSetUser()
  {
    return new SetUser();
  }
  
  /**
   * Create a new SetUserResponse object.
   */
  public SetUserResponse createSetUserResponse()
  {
    return new SetUserResponse();
  }
  
  /**
   * Create a new GetUser object.
   */
  public GetUser createGetUser()
  {
    return new GetUser();
  }
  
  /**
   * Create a new LstsummaryUserResponse object.
   */
  public LstsummaryUserResponse createLstsummaryUserResponse()
  {
    return new LstsummaryUserResponse();
  }
  
  /**
   * Create a new UserInstanceType object.
   */
  public UserInstanceType createUserInstanceType()
  {
    return new UserInstanceType();
  }
  
  /**
   * Create a new UserType.MeetingTypes object.
   */
  public UserType.MeetingTypes createUserTypeMeetingTypes()
  {
    // This MeetingTypes is the nested container that CreateUser and SetUser fill with meeting type
    // IDs.
    return new UserType.MeetingTypes();
  }
}
