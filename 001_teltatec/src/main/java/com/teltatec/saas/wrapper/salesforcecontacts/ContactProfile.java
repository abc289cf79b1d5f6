package com.teltatec.saas.wrapper.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.definition.salesforcecontacts.SaasUser;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.annotations.JsonAdapter;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.annotations.SerializedName;

/**
 * A Salesforce Contact record as Gson reads it, from a full record or from a create response
 * (which carries only the new id).
 */
@JsonAdapter(SalesforceContactsRecord.Reader.class)
public class ContactProfile extends SalesforceContactsRecord implements SaasUser {

	/**
	 * "Id" in a record, "id" in the response to a create.
	 */
	@SerializedName(value = "Id", alternate = { "id" })
	private String id;

	@SerializedName("Email")
	private String email;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("Title")
	private String title;

	@SerializedName("Phone")
	private String phone;

	@SerializedName("MobilePhone")
	private String mobilePhone;

	@SerializedName("Fax")
	private String fax;

	@SerializedName("AccountId")
	private String accountId;

	@SerializedName("MailingStreet")
	private String mailingStreet;

	@SerializedName("MailingCity")
	private String mailingCity;

	@SerializedName("MailingState")
	private String mailingState;

	@SerializedName("MailingPostalCode")
	private String mailingPostalCode;

	@SerializedName("MailingCountry")
	private String mailingCountry;

	/**
	 * The record as a User: each field that has a value, under its ResourceFieldKey label, then the
	 * record's other fields, and the record id as the unique id.
	 */
	@Override
	public User getCplUser() {
		ResourceAttributes attributes = new ResourceAttributes();
		add(attributes, ResourceFieldKey.ID.getLabel(), id);
		add(attributes, ResourceFieldKey.EMAIL.getLabel(), email);
		add(attributes, ResourceFieldKey.FIRST_NAME.getLabel(), firstName);
		add(attributes, ResourceFieldKey.LAST_NAME.getLabel(), lastName);
		add(attributes, ResourceFieldKey.TITLE.getLabel(), title);
		add(attributes, ResourceFieldKey.PHONE.getLabel(), phone);
		add(attributes, ResourceFieldKey.MOBILE_PHONE.getLabel(), mobilePhone);
		add(attributes, ResourceFieldKey.FAX.getLabel(), fax);
		add(attributes, ResourceFieldKey.ACCOUNT_ID.getLabel(), accountId);
		add(attributes, ResourceFieldKey.MAILING_STREET.getLabel(), mailingStreet);
		add(attributes, ResourceFieldKey.MAILING_CITY.getLabel(), mailingCity);
		add(attributes, ResourceFieldKey.MAILING_STATE.getLabel(), mailingState);
		add(attributes, ResourceFieldKey.MAILING_POSTAL_CODE.getLabel(), mailingPostalCode);
		add(attributes, ResourceFieldKey.MAILING_COUNTRY.getLabel(), mailingCountry);
		return new User(withRecordFields(attributes), new ResourceUniqueId(id));
	}

	private static void add(ResourceAttributes attributes, String key, String value) {
		if (value != null) {
			attributes.add(key, value);
		}
	}
}
