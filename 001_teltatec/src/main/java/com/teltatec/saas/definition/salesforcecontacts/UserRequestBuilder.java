/*
 * Declares factories that turn ConnectionFields and optional resource data into Apache
 * HttpUriRequest objects for connection checks, reads by id, name or query, creation, update,
 * deletion, attribute metadata and account picklist pages. These requests are of the type
 * SaasHttpService takes to execute.
 */
package com.teltatec.saas.definition.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.request.PageFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpUriRequest;

public interface UserRequestBuilder {

	/**
	 * Builders taking no resource data, like this one and the metadata and picklist builders,
	 * declare no ResourceException.
	 */
	HttpUriRequest buildCheckConnectionRequest(ConnectionFields fields);

	HttpUriRequest buildGetObjectRequest(ConnectionFields fields, ResourceUniqueId uniqueId) throws ResourceException;

	/**
	 * Overload keyed by an object name string rather than a ResourceUniqueId.
	 */
	HttpUriRequest buildGetObjectRequest(ConnectionFields fields, String objectName) throws ResourceException;

	HttpUriRequest buildGetObjectByQueryRequest(ConnectionFields fields, String query) throws ResourceException;

	HttpUriRequest buildUpdateObjectRequest(ConnectionFields fields, User user) throws ResourceException;

	HttpUriRequest buildDeleteObjectRequest(ConnectionFields fields, ResourceUniqueId uniqueId) throws ResourceException;

	HttpUriRequest buildGetSalesforceObjectAttributeMetadataRequest(ConnectionFields fields);

	HttpUriRequest buildGetAccountsPicklistRequest(ConnectionFields fields, PageFields pageFields);

	HttpUriRequest buildCreateObjectRequest(ConnectionFields connectionFields, ResourceAttributes body) throws ResourceException;


}
