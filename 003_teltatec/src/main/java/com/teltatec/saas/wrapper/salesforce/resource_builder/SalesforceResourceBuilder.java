/*
 * Turns JSON response strings from Salesforce queries into provisioning objects (users, contacts,
 * profiles, groups, memberships, login and frozen states, permission-set assignments) and into
 * user attribute metadata. Each build method passes the string and a target class to the injected
 * Deserializer. Single-resource calls turn a DeserializationException into a
 * ResourceMalformedException that names the request resource, and list calls turn it into a
 * ServiceUnknownStateException. Paged list calls share one handshake: they write the container's
 * next-records URL into the caller's PageFields, or take it out, so its presence after a call
 * marks that another page exists. Metadata flows from buildUserAttributes through
 * createCplAttributes, setAttributeMetadata, the type-specific setters and picklist population,
 * and ends with a fixed permission-sets attribute; the update*Picklist methods later fill
 * reference picklists with "id|name" entries.
 */
package com.teltatec.saas.wrapper.salesforce.resource_builder;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceAttributeMetadata;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceAttributeMetadataList;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceAttributeType;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforcePicklistValue;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributeRecord;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignmentRecord;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.integrations.provisioner.salesforce.UserPermissionSets;
import com.teltatec.io.cpl.salesforce.exception.ResourceCollisionException;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceMalformedException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.DecimalAttribute;
import com.teltatec.io.cpl.salesforce.metadata.IntegerAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.definition.salesforce.SaasUserGroupBuilder;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.provisioner.ProvisioningMessage;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.wrapper.salesforce.GetAllUserProfile;
import com.teltatec.saas.wrapper.salesforce.GroupProfile;
import com.teltatec.saas.wrapper.salesforce.MembershipProfile;
import com.teltatec.saas.wrapper.salesforce.PageFieldsKey;
import com.teltatec.saas.wrapper.salesforce.SalesforceContactsContainer;
import com.teltatec.saas.wrapper.salesforce.SalesforceGroupsContainer;
import com.teltatec.saas.wrapper.salesforce.SalesforceMembershipsContainer;
import com.teltatec.saas.wrapper.salesforce.SalesforceProfile;
import com.teltatec.saas.wrapper.salesforce.SalesforceUsersContainer;
import com.teltatec.saas.wrapper.salesforce.UserProfile;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.Deserializer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps no per-call state: each method works only on its arguments and the injected deserializer,
 * plus the logger that createCplAttributes writes to.
 */
public class SalesforceResourceBuilder implements SaasUserGroupBuilder {

  /**
   * Goes between a record's id and its name in every reference picklist entry built by
   * addReferenceAttributePicklistValues.
   */
  private static final String PICKLIST_SEPERATOR = "|";

  private final Deserializer deserializer;

  /**
   * Field initializers run in declaration order, and adptLogger below reads this configuration, so
   * this field must stay above it.
   */
  private final LoggerConfiguration loggerConfiguration =
      new LoggerConfiguration.LoggerConfigurationBuilder("SSFC").build();
  private final AdptLogger adptLogger =
      new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

  /**
   * All parsing is handed to this deserializer; the builder itself adds only result checks, paging
   * updates and error mapping.
   */
  public SalesforceResourceBuilder(Deserializer deserializer) {
    this.deserializer = deserializer;
  }

  @Override
  public UserProfile buildUser(String jsonResponseString, User user) throws ResourceException {
    UserProfile userProfile = null;
    try {
      userProfile = deserializer.deserialize(jsonResponseString, UserProfile.class);
      return userProfile;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing user: \"" + jsonResponseString + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()));
    }
  }

  @Override
  public SaasUser buildUserByFilter(String jsonResponseString, User user) throws ResourceException {
    SaasUser saasUser = null;
    try {
      SalesforceUsersContainer container = deserializer.deserialize(jsonResponseString, SalesforceUsersContainer.class);
      int numUsers = container.getTotalSize();
      // Only an empty result is rejected, and the test uses the container's totalSize, not the
      // length of the records array.
      if (numUsers == 0) {
        String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
        throw new ResourceNotFoundException(
            user,
            "There is an unexpected number of users in the response: \"" + jsonResponseString + "\"",
            identifier);
      } else {
        GetAllUserProfile[] users = container.getRecords();
        // With two or more matches the first record is returned, with no collision check as in
        // buildContactByFilter. The record is returned as the SaasUser itself, not converted
        // through getCplUser as buildUsers does.
        saasUser = users[0];
        return saasUser;
      }
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing users: \"" + jsonResponseString + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()));
    }
  }

  @Override
  public Users buildUsers(String jsonResponseString, PageFields pageFields) throws ServiceException {
    Users users = new Users();
    SalesforceUsersContainer container = null;
    try {
      container = deserializer.deserialize(jsonResponseString, SalesforceUsersContainer.class);
      // A page with no records array yields an empty Users, but the paging fields below are still
      // updated.
      if (container.getRecords() != null) {
        for (GetAllUserProfile user : container.getRecords()) {
          users.add(user.getCplUser());
        }
      }
      // Paging handshake: the URL is stored under NEXT_RECORDS_URL when the response has one and
      // removed otherwise, so when the same PageFields is reused a URL left by an earlier page
      // does not carry into the next call.
      if (container.getNextRecordsUrl() != null) {
        pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), container.getNextRecordsUrl());
      } else {
        pageFields.remove(PageFieldsKey.NEXT_RECORDS_URL.getKey());
      }
      return users;
    } catch (DeserializationException e) {
      throw new ServiceUnknownStateException(
          "There was a problem deserializing all users: \"" + jsonResponseString + "\"");
    }
  }
  
  @Override
  public UserFrozenStates buildUserFrozenStates(String jsonResponseString, PageFields pageFields) throws ServiceException {
    UserFrozenStates states = new UserFrozenStates();
    UserLogin container = null;
    
    try {
      // UserLogin serves here as a paged container of records; buildUserLogin parses the same type
      // for a single user.
      container = deserializer.deserialize(jsonResponseString, UserLogin.class);    
      if (container.getRecords() != null) {
        // Records are appended in response order; Arrays.asList only wraps the array so addAll can
        // take it.
        states.addAll(Arrays.asList(container.getRecords()));
      }
      
      // Same paging handshake as buildUsers.
      if (container.getNextRecordsUrl() != null) {
        pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), container.getNextRecordsUrl());
      } else {
        pageFields.remove(PageFieldsKey.NEXT_RECORDS_URL.getKey());
      }
      return states;
      
    } catch (DeserializationException e) {
      throw new ServiceUnknownStateException(
          "There was a problem deserializing all user frozen states: \"" + jsonResponseString + "\"");
    }
  }
  
  @Override
  public AllUserPermissionSets buildUserPermissionSets(String jsonResponseString, PageFields pageFields) throws ServiceException {
    AllUserPermissionSets permissionSets = new AllUserPermissionSets();
    PermissionSetAssignment container = null;
    
    try {
      container = deserializer.deserialize(jsonResponseString, PermissionSetAssignment.class);    
      // Groups assignment records by assignee, e.g. records (U1,P1), (U2,P2), (U1,P3) give two
      // entries: U1 with [P1,P3] and U2 with [P2]. Grouping spans only this page, because
      // permissionSets is new on each call, so one user can show up in the results of several page
      // calls.
      if (container.getRecords() != null) {
        for(PermissionSetAssignmentRecord record : container.getRecords()) {
          boolean userExists = false;
          // Linear search over the entries built so far, so the work grows with records times
          // distinct assignees on the page.
          for(UserPermissionSets userPermissionSet : permissionSets) {
            
            if ( record.getAssigneeId().equals(userPermissionSet.getUserId()) ) {
              userPermissionSet.getPermissionSets().add(record.getPermissionSetId());
              userExists = true;
              break;
            }
          }
          
          // First record seen for this assignee starts a new entry holding just this one
          // permission set.
          if (!userExists) {
            UserPermissionSets newPermissionSet = new UserPermissionSets();
            newPermissionSet.setUserId(record.getAssigneeId());
            newPermissionSet.getPermissionSets().add(record.getPermissionSetId());
            
            permissionSets.add(newPermissionSet);
          }
        }
      }
      
      // Same paging handshake as buildUsers.
      if (container.getNextRecordsUrl() != null) {
        pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), container.getNextRecordsUrl());
      } else {
        pageFields.remove(PageFieldsKey.NEXT_RECORDS_URL.getKey());
      }
      return permissionSets;
      
    } catch (DeserializationException e) {
      throw new ServiceUnknownStateException(
          "There was a problem deserializing all user permission sets: \"" + jsonResponseString + "\"");
    }
  }

  @Override
  public ContactProfile buildContact(String contactJson, User user) throws ResourceException {
    ContactProfile contactProfile = null;
    try {
      contactProfile = deserializer.deserialize(contactJson, ContactProfile.class);
      return contactProfile;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing contact: \"" + contactJson + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase());
    }
  }

  @Override
  public ContactProfile buildContactByFilter(String jsonContact, User user)
      throws ResourceException, ServiceException {
    ContactProfile contactProfile = null;
    try {
      SalesforceContactsContainer container = deserializer.deserialize(jsonContact, SalesforceContactsContainer.class);
      ContactProfile[] contacts = container.getContacts();
      // Exactly one contact is returned. Two or more raise a collision that names the lowercased
      // email and the account id. Zero is not an error: contactProfile stays null and null is
      // returned.
      if (contacts.length == 1) {
        contactProfile = contacts[0];
      } else if (contacts.length > 1) {
        String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase();
        String accountId = user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
        throw new ResourceCollisionException(
            user,
            String.format("There is more than one contact with the email address '%s' for account '%s'.",
                identifier, accountId),
            identifier);
      }
      // Null here means no contact matched.
      return contactProfile;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing contacts: \"" + jsonContact + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase());
    }
  }

  @Override
  public SalesforceProfile buildSalesforceProfile(String jsonProfile, User user) throws ResourceException {
    SalesforceProfile salesforceProfile = null;
    try {
      salesforceProfile = deserializer.deserialize(jsonProfile, SalesforceProfile.class);
      return salesforceProfile;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing profile: \"" + jsonProfile + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.PROFILE_ID.getLabel()));
    }
  }

  @Override
  public SaasGroup buildGroup(String groupJson, Group group) throws ResourceException {
    GroupProfile groupProfile = null;
    try {
      groupProfile = deserializer.deserialize(groupJson, GroupProfile.class);
      return groupProfile;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          group,
          "There was a problem deserializing group: \"" + groupJson + "\"",
          group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
    }
  }

  @Override
  public SaasGroup buildGroupByFilter(String jsonGroup, Group requestGroup)
      throws ResourceException, ServiceException {
    SaasGroup saasGroup = null;
    try {
      SalesforceGroupsContainer container = deserializer.deserialize(jsonGroup, SalesforceGroupsContainer.class);
      GroupProfile[] groups = container.getGroups();
      // Handled like buildUserByFilter: no groups raises not-found, and with two or more the first
      // one is returned.
      if (groups.length == 0) {
        String identifier = requestGroup.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        throw new ResourceNotFoundException(
            requestGroup,
            "There is an unexpected number of groups in the response: \"" + jsonGroup + "\"",
            identifier);
      } else {
        saasGroup = groups[0];
        return saasGroup;
      }
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          requestGroup,
          "There was a problem deserializing groups: \"" + jsonGroup + "\"",
          requestGroup.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
    }
  }

  @Override
  public Groups buildGroups(String groupsJson, PageFields pageFields) throws ServiceException {
    Groups groups = null;
    try {
      SalesforceGroupsContainer container = deserializer.deserialize(groupsJson, SalesforceGroupsContainer.class);
      // Created only after deserialization succeeds; a parse failure throws before any Groups
      // exists.
      groups = new Groups();
      if (container.getGroups() != null) {
        for (GroupProfile group : container.getGroups()) {
          groups.add(group.getCplGroup());
        }
      }
      if (container.getNextRecordsUrl() != null) {
        pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), container.getNextRecordsUrl());
      } else {
        // Unlike the other list methods, this clears every entry in PageFields, not just the
        // next-records key, so any other paging values the caller stored are dropped as well.
        pageFields.clear(); // note that next page isn't present
      }
      return groups;
    } catch (DeserializationException e) {
      throw new ServiceUnknownStateException(
          "There was a problem deserializing all groups: \"" + groupsJson + "\"");
    }
  }

  @Override
  public SaasMembership buildMembership(
      String membershipJson, Membership membership) throws ResourceException {
    try {
      // The MembershipProfile is returned as the SaasMembership itself, with no conversion.
      SaasMembership saasMembership = deserializer.deserialize(membershipJson, MembershipProfile.class);
      return saasMembership;
    } catch (DeserializationException e) {
      // A membership has no single name attribute, so the identifier is composed as "User <member
      // id> of Group <group id>" from the request's ids.
      throw new ResourceMalformedException(
          membership,
          "There was a problem deserializing membership: \"" + membershipJson + "\"",
          "User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId());
    }
  }

  @Override
  public Memberships buildMemberships(String membershipsJson, PageFields pageFields) throws ServiceException {
    Memberships memberships = null;
    try {
      SalesforceMembershipsContainer container =
          deserializer.deserialize(membershipsJson, SalesforceMembershipsContainer.class);
      memberships = new Memberships();
      if (container.getMemberships() != null) {
        // Each profile is turned into the provisioning-layer membership through getCplMembership
        // before it is added, as buildUsers and buildGroups do for their types.
        for (MembershipProfile membership : container.getMemberships()) {
          memberships.add(membership.getCplMembership());
        }
      }
      // Same paging handshake as buildUsers.
      if (container.getNextRecordsUrl() != null) {
        pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), container.getNextRecordsUrl());
      } else {
        pageFields.remove(PageFieldsKey.NEXT_RECORDS_URL.getKey()); // note that next page isn't present
      }
      return memberships;
    } catch (DeserializationException e) {
      throw new ServiceUnknownStateException(
          "There was a problem deserializing all memberships: \"" + membershipsJson + "\"");
    }
  }
  
  @Override
  public UserLogin buildUserLogin(String jsonResponseString, User user) throws ResourceException {
    // Returns the parsed login container for one user, with the email attribute as identifier on
    // failure.
    UserLogin userLogin = null;
    try {
      userLogin = deserializer.deserialize(jsonResponseString, UserLogin.class);
      return userLogin;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing UserLogin for user: \"" + jsonResponseString + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()));
    }
  }


  @Override
  public Attributes buildUserAttributes(String jsonResponseString) throws ServiceException {
    Attributes attributes = null;
    SalesforceAttributeMetadataList salesforceAttributes = null;
    try {
      salesforceAttributes =
          deserializer.deserialize(jsonResponseString, SalesforceAttributeMetadataList.class);

    } catch (DeserializationException e) {
      // Neither the JSON text nor the original exception is kept, only this fixed message.
      throw new ServiceException("There was an excepton deserializing User metadata.");
    }

    // Runs outside the try, so exceptions from the conversion, such as an unknown attribute type,
    // reach the caller unmapped.
    attributes = createCplAttributes(salesforceAttributes);
    return attributes;
  }
  
  @Override
  public void updateRolePicklist(BaseAttribute roleAttribute, SalesforceReferenceAttributePicklist rolePicklist) {
    addReferenceAttributePicklistValues(roleAttribute, rolePicklist);
  }

  @Override
  public void updateProfilePicklist(BaseAttribute profileAttribute, SalesforceReferenceAttributePicklist profilePicklist) {
    addReferenceAttributePicklistValues(profileAttribute, profilePicklist);
  }

  @Override
  public void updatePermissionSetPicklist(BaseAttribute permissionSetAttribute, SalesforceReferenceAttributePicklist permissionSetPicklist) {
    addReferenceAttributePicklistValues(permissionSetAttribute, permissionSetPicklist);
  }
  
  @Override
  public void updateAccountsPicklist(BaseAttribute accountsAttribute, SalesforceReferenceAttributePicklist accountsPicklist) {
    addReferenceAttributePicklistValues(accountsAttribute, accountsPicklist);
  }
  
  @Override
  public PermissionSetAssignment buildPermissionSetAssignment(String permissionSetJson, User user) throws ResourceException {
    PermissionSetAssignment perm = null;
    try {
      perm = deserializer.deserialize(permissionSetJson, PermissionSetAssignment.class);
      return perm;
    } catch (DeserializationException e) {
      throw new ResourceMalformedException(
          user,
          "There was a problem deserializing PermissionSetAssignment for user: \"" + permissionSetJson + "\"",
          user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()));
    }
  }

  /**
   * Maps each updateable describe field to a typed attribute with its metadata copied, then
   * appends the permission-sets attribute.
   */
  private Attributes createCplAttributes(SalesforceAttributeMetadataList salesforceAttributes) {

    Attributes attributes = new Attributes();
    // The logged count includes fields that the loop below skips as not updateable.
    adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode())
        .setMessage("SalesforceWorker non-core user attributes count: " + salesforceAttributes.getFields().size()));
    
    for (SalesforceAttributeMetadata sfAtt : salesforceAttributes.getFields()) {
      adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode())
          .setMessage("SalesforceWorker non-core user attribute NAME: " + sfAtt.getName() + " TYPE: "
              + sfAtt.getType()));

      // Read-only fields are dropped entirely and never reach the returned Attributes.
      if (!sfAtt.isUpdateable()) {
        adptLogger.debug("Skipping Salesforce Attribute : " + sfAtt.getName());
        continue;
      }

      // The type name is upper-cased before valueOf, e.g. "multipicklist" becomes MULTIPICKLIST. A
      // name with no matching constant throws IllegalArgumentException, which ends the whole
      // conversion.
      SalesforceAttributeType salesforceAttributeType =
          SalesforceAttributeType.valueOf(sfAtt.getType().toUpperCase());

      // BOOLEAN, INT and DOUBLE get their own attribute classes; MULTIPICKLIST and every other
      // SalesforceAttributeType constant become a StringAttribute.
      switch (salesforceAttributeType) {
        case BOOLEAN:

          BooleanAttribute booleanAttribute = new BooleanAttribute(sfAtt.getName());
          setAttributeMetadata(booleanAttribute, sfAtt);
          attributes.add(booleanAttribute);
          break;

        case INT:
          IntegerAttribute integerAttribute = new IntegerAttribute(sfAtt.getName());
          setAttributeMetadata(integerAttribute, sfAtt);
          attributes.add(integerAttribute);
          break;

        case DOUBLE:
          DecimalAttribute decimalAttribute = new DecimalAttribute(sfAtt.getName());
          setAttributeMetadata(decimalAttribute, sfAtt);
          attributes.add(decimalAttribute);
          break;

        case MULTIPICKLIST:
          StringAttribute multiAttribute = new StringAttribute(sfAtt.getName());
          setAttributeMetadata(multiAttribute, sfAtt);
          // The maximum counts every picklist value, including inactive ones that
          // populatePicklistValues drops: 5 values with 2 inactive allow up to 5 selections from a
          // list of 3.
          multiAttribute.setMaxNumberOfValues(sfAtt.getPicklistValues().size());
          attributes.add(multiAttribute);
          break;

        default:
          StringAttribute stringAttribute = new StringAttribute(sfAtt.getName());
          setAttributeMetadata(stringAttribute, sfAtt);
          attributes.add(stringAttribute);
          break;
      }

    }
    
    // Added on every call, after all describe fields, even when no field was updateable.
    addPermissionSetAttribute(attributes);
    return attributes;
  }

  /**
   * Copies the shared flags first, then the type-specific values picked by the runtime class.
   */
  private void setAttributeMetadata(BaseAttribute cplAttribute, SalesforceAttributeMetadata sfAttr) {
    cplAttribute.setCreatable(sfAttr.isCreateable());
    cplAttribute.setUpdateable(sfAttr.isUpdateable());
    cplAttribute.setDefaultedOnCreate(sfAttr.isDefaultedOnCreate());
    cplAttribute.setNillable(sfAttr.isNillable());
    cplAttribute.setUnique(sfAttr.isUnique());
    cplAttribute.setDisplayName(sfAttr.getLabel());
    // Required flags are always set to false, whatever the describe data holds.
    cplAttribute.setRequiredOnUpdate(false);
    cplAttribute.setRequiredOnCreate(false);
    // Runs for every type, not only picklists; a field without picklist values gets an empty
    // array.
    populatePicklistValues(cplAttribute, sfAttr);

    if (cplAttribute instanceof StringAttribute) {
      setStringAttributeMetadata((StringAttribute) cplAttribute, sfAttr);
    } else if (cplAttribute instanceof DecimalAttribute) {
      setDecimalAttributeMetadata((DecimalAttribute) cplAttribute, sfAttr);
    } else if (cplAttribute instanceof IntegerAttribute) {
      setIntegerAttributeMetadata((IntegerAttribute) cplAttribute, sfAttr);
    } else if (cplAttribute instanceof BooleanAttribute) {
      setBooleanAttributeMetadata((BooleanAttribute) cplAttribute, sfAttr);
    }

  }

  /**
   * The default value is copied as the raw string, with no parsing.
   */
  private void setStringAttributeMetadata(StringAttribute cplAttribute, SalesforceAttributeMetadata sfAttribute) {
    cplAttribute.setCaseSensitive(sfAttribute.isCaseSensitive());
    cplAttribute.setMaxLength(sfAttribute.getLength());
    cplAttribute.setDefaultValue(sfAttribute.getDefaultValue());
  }

  private void setDecimalAttributeMetadata(DecimalAttribute cplAttribute,
      SalesforceAttributeMetadata sfAttribute) {
    // A default that parses as a double is kept, e.g. "12.5" becomes 12.5; a missing or
    // unparseable one such as "abc" becomes null. Precision and scale are copied in every case.
    if (sfAttribute.getDefaultValue() != null && isDouble(sfAttribute.getDefaultValue())) {
      cplAttribute.setDefaultValue(Double.parseDouble(sfAttribute.getDefaultValue()));
    } else {
      cplAttribute.setDefaultValue(null);
    }
    cplAttribute.setPrecision(sfAttribute.getPrecision());
    cplAttribute.setScale(sfAttribute.getScale());
  }

  private void setIntegerAttributeMetadata(IntegerAttribute cplAttribute,
      SalesforceAttributeMetadata sfAttribute) {
    // "42" becomes 42, while "4.2" or "3000000000" (beyond int range) fail isInt and leave the
    // default null. Byte length and digits are copied in every case.
    if (sfAttribute.getDefaultValue() != null && isInt(sfAttribute.getDefaultValue())) {
      cplAttribute.setDefaultValue(Integer.parseInt(sfAttribute.getDefaultValue()));
    } else {
      cplAttribute.setDefaultValue(null);
    }
    cplAttribute.setByteLength(sfAttribute.getByteLength());
    cplAttribute.setDigits(sfAttribute.getDigits());
  }

  private void setBooleanAttributeMetadata(BooleanAttribute cplAttribute,
      SalesforceAttributeMetadata sfAttribute) {
    // So "TRUE" becomes true and "yes" becomes null; Boolean.parseBoolean alone would have turned
    // "yes" into false.
    if (sfAttribute.getDefaultValue() != null && isBoolean(sfAttribute.getDefaultValue())) {
      cplAttribute.setDefaultValue(Boolean.parseBoolean(sfAttribute.getDefaultValue()));
    } else {
      cplAttribute.setDefaultValue(null);
    }
  }

  /**
   * Checks by parsing and discarding the result. Double.parseDouble also accepts forms such as
   * "1e3", "NaN" and padding whitespace, so those count as doubles.
   */
  private boolean isDouble(String str) {
    try {
      Double.parseDouble(str);
    } catch (NumberFormatException e) {
      return false;
    }
    return true;

  }

  /**
   * Accepts only what Integer.parseInt accepts, an optional sign and decimal digits within int
   * range: "07" passes, while " 7" and "7.0" do not.
   */
  private boolean isInt(String str) {
    try {
      Integer.parseInt(str);
    } catch (NumberFormatException e) {
      return false;
    }
    return true;
  }

  /**
   * Only "true" or "false", in any letter case, is carried over. Every other default leaves the
   * default null.
   */
  private boolean isBoolean(String str) {
    return "true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str);
  }

  /**
   * Keeps only active values, in their original order, as a string array; a null or empty list
   * gives an empty array.
   */
  private void populatePicklistValues(BaseAttribute cplAttribute, SalesforceAttributeMetadata sfAttribute) {

    if (sfAttribute.getPicklistValues() != null && !sfAttribute.getPicklistValues().isEmpty()) {
      // The array is sized for every value, and inactive positions stay null: [A active, B
      // inactive, C active] gives {A, null, C}.
      String[] cplPicklist = new String[sfAttribute.getPicklistValues().size()];
      for (int i = 0; i < sfAttribute.getPicklistValues().size(); i++) {
        SalesforcePicklistValue sfPicklistValue = sfAttribute.getPicklistValues().get(i);
        if (sfPicklistValue.isActive()) {
          cplPicklist[i] = sfPicklistValue.getValue();
        }
      }

      // Compacts the example above to {A, C}.
      String[] trimmedCplPicklist = removeNullsFromArray(cplPicklist);
      cplAttribute.setPicklistValues(trimmedCplPicklist);

    } else {
      cplAttribute.setPicklistValues(new String[] {});
    }
  }

  /**
   * Copies the non-null entries in their original order into a new array, which is empty if every
   * entry was null.
   */
  private String[] removeNullsFromArray(String[] cplPicklist) {
    ArrayList<String> removed = new ArrayList<String>();
    for (String str : cplPicklist) {
      if (str != null) {
        removed.add(str);
      }
    }
    return removed.toArray(new String[] {});
  }
  
  /**
   * Builds one "id|name" entry per reference record, in record order; a record with id X1 and name
   * Sales gives "X1|Sales".
   */
  private void addReferenceAttributePicklistValues(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist) {
    
    if (picklist.getRecords() != null && !picklist.getRecords().isEmpty()) {
      ArrayList<String> picklistValues = new ArrayList<String>();
      for (SalesforceReferenceAttributeRecord record : picklist.getRecords()) {
        StringBuilder sb = new StringBuilder();
        sb.append(record.getId());
        sb.append(PICKLIST_SEPERATOR);
        sb.append(record.getName());
        picklistValues.add(sb.toString());
      }
      attribute.setPicklistValues(picklistValues.toArray(new String[picklistValues.size()]));
    } else {
      // No records sets the picklist to null, whereas populatePicklistValues uses an empty array
      // when there are no values.
      attribute.setPicklistValues(null);
    }
  }
  
  /**
   * Adds a permission-sets string attribute that does not come from the describe data, so the
   * caller can create and update it like any other field.
   */
  private void addPermissionSetAttribute(Attributes attributes) {
    StringAttribute permissionSets = new StringAttribute(ResourceFieldKey.PERMISSION_SETS.getLabel());
    permissionSets.setCreatable(true);
    permissionSets.setDefaultedOnCreate(false);
    permissionSets.setDerived(false);
    permissionSets.setDisplayName(ResourceFieldKey.PERMISSION_SETS.getDisplayLabel());
    permissionSets.setDistinguishingAttribute(false);
    // Multi-valued with no practical upper limit; a value, when one is given, must have at least
    // one entry, yet the attribute itself may be null.
    permissionSets.setMaxNumberOfValues(Integer.MAX_VALUE);
    permissionSets.setMinNumberOfValues(1);
    permissionSets.setNillable(true);
    permissionSets.setOrdered(false);
    permissionSets.setRequiredOnCreate(false);
    permissionSets.setRequiredOnUpdate(false);
    permissionSets.setSensitive(false);
    permissionSets.setUpdateable(true);
    permissionSets.setUnique(false);
    attributes.add(permissionSets);
  }
}
