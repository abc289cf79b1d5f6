/*
 * A Salesforce contacts worker with no code of its own. The constructor passes the worker and the
 * request builder factory to CPLv3PluginWorker, and everything it does comes from there.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.IWorker;
import com.teltatec.prov.saas.salesforce_contacts.CPLv3PluginWorker;
import com.teltatec.prov.saas.salesforce_contacts.request.DefaultUserRequestBuilderFactory;

public class SalesforceContactsPluginWorker extends CPLv3PluginWorker {
	public SalesforceContactsPluginWorker(IWorker worker,
			DefaultUserRequestBuilderFactory requestBuilderFactory) {
		super(worker, requestBuilderFactory);
	}
}
