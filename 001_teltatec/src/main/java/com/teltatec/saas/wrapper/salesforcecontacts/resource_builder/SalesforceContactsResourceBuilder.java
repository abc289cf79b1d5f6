/*
 * Turns JSON strings returned by Salesforce into contact and lead profiles, and into the typed
 * attribute schema the provisioning layer works with. Each build method passes its JSON to the
 * injected Deserializer. A parse failure becomes a ResourceMalformedException tagged with the
 * user's lowercased email, or a ServiceException for metadata. Field metadata flows through
 * createCplAttributes, then setAttributeMetadata, which fills picklists and calls one
 * type-specific setter. Account reference picklists are filled separately as "id|name" strings.
 * The only state is the final deserializer and logger, so calls need no particular order.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.resource_builder;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsAttributeMetadata;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsAttributeMetadataList;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsAttributeType;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsPicklistValue;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributeRecord;
import com.teltatec.integrations.provisioner.salesforcecontacts.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceCollisionException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceMalformedException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.DecimalAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.IntegerAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.StringAttribute;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserBuilder;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.provisioner.ProvisioningMessage;
import com.teltatec.saas.wrapper.salesforcecontacts.ContactProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.LeadProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.SalesforceContactsContainer;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization.Deserializer;

import java.util.ArrayList;

public class SalesforceContactsResourceBuilder implements SaasUserBuilder {

	/**
	 * Joins a record's Id and Name into one reference picklist value, so id "001A" and name "Acme"
	 * become "001A|Acme".
	 */
	private static final String PICKLIST_SEPERATOR = "|";

	/**
	 * Set once in the constructor; every JSON parse in this class goes through it.
	 */
	private final Deserializer deserializer;

	/**
	 * The logger is tagged "SSFO" and is named after ProvisioningMessage rather than this class.
	 */
	private final LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SSFO").build();
	private final AdptLogger adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

	public SalesforceContactsResourceBuilder(Deserializer deserializer) {
		this.deserializer = deserializer;
	}

	/**
	 * Parses the whole JSON as one ContactProfile. The user's email attribute is read only when
	 * parsing fails, to build the error.
	 */
	@Override
	public ContactProfile buildContact(String contactJson, User user) throws ResourceException {

		ContactProfile contactProfile = null;
		try {
			contactProfile = deserializer.deserialize(contactJson, ContactProfile.class);
			return contactProfile;
		} catch (DeserializationException e) {
			// The raw JSON goes into the message and the lowercased email into the identifier,
			// matching the format of the collision path below.
			throw new ResourceMalformedException(user,
					"There was a problem deserializing contact: \"" + contactJson + "\"",
					user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase());
		}
	}

	/**
	 * Same flow as buildContact, but the JSON is parsed as a single LeadProfile.
	 */
	@Override
	public LeadProfile buildLead(String leadJson, User user) throws ResourceException {

		LeadProfile leadProfile = null;
		try {
			leadProfile = deserializer.deserialize(leadJson, LeadProfile.class);
			return leadProfile;
		} catch (DeserializationException e) {
			throw new ResourceMalformedException(user, "There was a problem deserializing lead: \"" + leadJson + "\"",
					user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase());
		}

	}

	/**
	 * Parses a search result container rather than a single profile, so zero, one or many contacts
	 * can come back.
	 */
	@Override
	public ContactProfile buildContactByFilter(String jsonContact, User user)
			throws ResourceException, ServiceException {

		ContactProfile contactProfile = null;

		try {
			SalesforceContactsContainer container = deserializer.deserialize(jsonContact,
					SalesforceContactsContainer.class);

			ContactProfile[] contacts = container.getContacts();

			// No match yields null; more than one match is a collision
			if (contacts.length == 1) {
				// Exactly one match is returned; zero leaves contactProfile null, so callers get
				// null for "not found".
				contactProfile = contacts[0];
			} else if (contacts.length > 1) {
				String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel())
						.toLowerCase();
				throw new ResourceCollisionException(user,
						String.format("There is more than one contact with the email address '%s'.", identifier),
						identifier);
			}
			return contactProfile;

		} catch (DeserializationException e) {
			throw new ResourceMalformedException(user,
					"There was a problem deserializing contacts: \"" + jsonContact + "\"",
					user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase());
		}
	}

	/**
	 * Unlike the profile paths, a metadata parse failure becomes a ServiceException whose message
	 * omits the JSON and the original exception.
	 */
	@Override
	public Attributes buildUserAttributes(String jsonResponseString) throws ServiceException {
		Attributes attributes = null;
		SalesforceContactsAttributeMetadataList salesforceAttributes = null;

		try {
			salesforceAttributes = deserializer.deserialize(jsonResponseString,
					SalesforceContactsAttributeMetadataList.class);
		} catch (DeserializationException e) {
			throw new ServiceException("There was an excepton deserializing User metadata.");
		}

		attributes = createCplAttributes(salesforceAttributes);

		return attributes;
	}

	/**
	 * Mutates the passed attribute in place; nothing is returned.
	 */
	@Override
	public void updateAccountsPicklist(BaseAttribute accountsAttribute,
			SalesforceContactsReferenceAttributePicklist accountsPicklist) {
		addReferenceAttributePicklistValues(accountsAttribute, accountsPicklist);

	}

	/**
	 * Builds one typed attribute per updateable field, in the order the fields arrive.
	 */
	private Attributes createCplAttributes(SalesforceContactsAttributeMetadataList salesforceAttributes) {
		Attributes attributes = new Attributes();

		// Logged at debug level even though the event carries the WARN code.
		adptLogger.debug(
				new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker non-core contact/lead attributes count: " + salesforceAttributes.getFields().size()));
		for (SalesforceContactsAttributeMetadata sfAtt : salesforceAttributes.getFields()) {
			adptLogger.debug(
					new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker non-core contact/lead attribute NAME: " + sfAtt.getName() + " TYPE: " + sfAtt.getType()));
			// Non-updateable fields are dropped here, so setUpdateable below only ever receives
			// true for attributes built by this class.
			if (!sfAtt.isUpdateable()) {
				adptLogger.debug("Skipping Salesforce Attribute : " + sfAtt.getName());
				continue;
			}

			// The type name is uppercased before the enum lookup, so "double" maps to DOUBLE. A
			// name with no matching constant makes valueOf throw IllegalArgumentException, which
			// is not caught and stops the whole build.
			SalesforceContactsAttributeType salesforceAttributeType = SalesforceContactsAttributeType
					.valueOf(sfAtt.getType().toUpperCase());
			switch (salesforceAttributeType) {

			case DOUBLE:
				DecimalAttribute decimalAttribute = new DecimalAttribute(sfAtt.getName());
				setAttributeMetadata(decimalAttribute, sfAtt);
				attributes.add(decimalAttribute);
				// continue ends this iteration exactly as break would, since the switch is the
				// last statement in the loop.
				continue;

			case INT:
				IntegerAttribute integerAttribute = new IntegerAttribute(sfAtt.getName());
				setAttributeMetadata(integerAttribute, sfAtt);
				attributes.add(integerAttribute);
				continue;

			case BOOLEAN:
				BooleanAttribute booleanAttribute = new BooleanAttribute(sfAtt.getName());
				setAttributeMetadata(booleanAttribute, sfAtt);
				attributes.add(booleanAttribute);
				continue;

			case MULTIPICKLIST:
				StringAttribute multiAttribute = new StringAttribute(sfAtt.getName());
				setAttributeMetadata(multiAttribute, sfAtt);
				// The limit counts every picklist entry, inactive ones included. With 5 entries of
				// which 2 are inactive, the maximum is 5 while only 3 values are offered.
				multiAttribute.setMaxNumberOfValues(sfAtt.getPicklistValues().size());
				attributes.add(multiAttribute);
				continue;

			// All other types are treated as strings
			default:
				StringAttribute stringAttribute = new StringAttribute(sfAtt.getName());
				setAttributeMetadata(stringAttribute, sfAtt);
				attributes.add(stringAttribute);
			}
		}
		return attributes;
	}

	/**
	 * Copies the common flags, then forces both required flags to false whatever the source says.
	 * Picklists are filled before the type-specific setter runs.
	 */
	private void setAttributeMetadata(BaseAttribute cplAttribute, SalesforceContactsAttributeMetadata sfAttr) {
		cplAttribute.setCreatable(sfAttr.isCreateable());
		cplAttribute.setUpdateable(sfAttr.isUpdateable());
		cplAttribute.setDefaultedOnCreate(sfAttr.isDefaultedOnCreate());
		cplAttribute.setNillable(sfAttr.isNillable());
		cplAttribute.setUnique(sfAttr.isUnique());
		cplAttribute.setDisplayName(sfAttr.getLabel());

		cplAttribute.setRequiredOnUpdate(false);
		cplAttribute.setRequiredOnCreate(false);

		populatePicklistValues(cplAttribute, sfAttr);

		// Both multipicklist and all default-typed fields arrive here as StringAttribute.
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
	 * The source default is passed through as-is, null included, with no parsing.
	 */
	private void setStringAttributeMetadata(StringAttribute cplAttribute,
			SalesforceContactsAttributeMetadata sfAttribute) {
		cplAttribute.setCaseSensitive(sfAttribute.isCaseSensitive());
		cplAttribute.setMaxLength(sfAttribute.getLength());
		cplAttribute.setDefaultValue(sfAttribute.getDefaultValue());
	}

	private void setDecimalAttributeMetadata(DecimalAttribute cplAttribute,
			SalesforceContactsAttributeMetadata sfAttribute) {
		// A default is kept only if it parses, so "3.5" becomes 3.5 and "abc" becomes null. The
		// null check comes first because isDouble does not handle null.
		if (sfAttribute.getDefaultValue() != null && isDouble(sfAttribute.getDefaultValue())) {
			cplAttribute.setDefaultValue(Double.parseDouble(sfAttribute.getDefaultValue()));
		} else {
			cplAttribute.setDefaultValue(null);
		}
		cplAttribute.setPrecision(sfAttribute.getPrecision());
		cplAttribute.setScale(sfAttribute.getScale());
	}

	private void setIntegerAttributeMetadata(IntegerAttribute cplAttribute,
			SalesforceContactsAttributeMetadata sfAttribute) {
		// Integer.parseInt rejects "3.0" and values beyond int range. For example, "3000000000"
		// leaves the default null.
		if (sfAttribute.getDefaultValue() != null && isInt(sfAttribute.getDefaultValue())) {
			cplAttribute.setDefaultValue(Integer.parseInt(sfAttribute.getDefaultValue()));
		} else {
			cplAttribute.setDefaultValue(null);
		}
		cplAttribute.setByteLength(sfAttribute.getByteLength());
		cplAttribute.setDigits(sfAttribute.getDigits());
	}

	private void setBooleanAttributeMetadata(BooleanAttribute cplAttribute,
			SalesforceContactsAttributeMetadata sfAttribute) {
		// The comparison ignores case, so "TRUE" gives true while "yes" or "1" gives a null
		// default.
		if (sfAttribute.getDefaultValue() != null && isBoolean(sfAttribute.getDefaultValue())) {
			cplAttribute.setDefaultValue(Boolean.parseBoolean(sfAttribute.getDefaultValue()));
		} else {
			cplAttribute.setDefaultValue(null);
		}
	}

	/**
	 * Double.parseDouble(null) throws NullPointerException, not NumberFormatException, so callers
	 * must rule out null before calling this.
	 */
	private boolean isDouble(String str) {
		try {
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Integer.parseInt also rejects surrounding whitespace and a decimal point, so " 5" and "5.0"
	 * both count as not an int.
	 */
	private boolean isInt(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean isBoolean(String str) {
		// This will never throw an exception
		return "true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str);
	}

	/**
	 * With no picklist entries the attribute gets an empty array, not null, unlike
	 * addReferenceAttributePicklistValues.
	 */
	private void populatePicklistValues(BaseAttribute cplAttribute, SalesforceContactsAttributeMetadata sfAttribute) {
		if (sfAttribute.getPicklistValues() == null || sfAttribute.getPicklistValues().isEmpty()) {
			cplAttribute.setPicklistValues(new String[0]);
		} else {
			// The array is sized to all entries, and inactive ones leave null slots at their
			// index. For example, [A active, B inactive, C active] gives [A, null, C], which is
			// compacted to [A, C].
			String[] cplPicklist = new String[sfAttribute.getPicklistValues().size()];
			for (int i = 0; i < sfAttribute.getPicklistValues().size(); i++) {
				SalesforceContactsPicklistValue sfPicklistValue = sfAttribute.getPicklistValues().get(i);
				if (sfPicklistValue.isActive()) {
					cplPicklist[i] = sfPicklistValue.getValue();
				}
			}
			String[] trimmedCplPicklist = removeNullsFromArray(cplPicklist);
			cplAttribute.setPicklistValues(trimmedCplPicklist);
		}
	}

	/**
	 * Keeps the remaining values in their original order; the result length equals the number of
	 * non-null entries.
	 */
	private String[] removeNullsFromArray(String[] cplPicklist) {
		ArrayList<String> removed = new ArrayList<String>();
		for (String str : cplPicklist) {
			if (str != null)
				removed.add(str);
		}
		return removed.toArray(new String[0]);
	}

	/**
	 * With no records the picklist is set to null rather than an empty array.
	 */
	private void addReferenceAttributePicklistValues(BaseAttribute attribute,
			SalesforceContactsReferenceAttributePicklist picklist) {
		if (picklist.getRecords() == null || picklist.getRecords().isEmpty()) {
			attribute.setPicklistValues(null);
		} else {
			ArrayList<String> picklistValues = new ArrayList<String>();
			// One value per record in source order, and duplicate id/name pairs are not removed.
			for (SalesforceContactsReferenceAttributeRecord record : picklist.getRecords()) {
				StringBuilder sb = new StringBuilder();
				sb.append(record.getId());
				sb.append(PICKLIST_SEPERATOR);
				sb.append(record.getName());
				picklistValues.add(sb.toString());
			}
			attribute.setPicklistValues(picklistValues.toArray(new String[picklistValues.size()]));
		}
	}

}
