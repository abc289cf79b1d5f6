/*
 * Binds the Salesforce plugin to the CPLv3 group-aware worker, passing the worker, group request
 * builder factory and group name attribute name straight through and adding no behavior.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.IWorker;
import com.teltatec.prov.saas.salesforce.CPLv3GroupsPluginWorker;
import com.teltatec.prov.saas.salesforce.request.groups.GroupRequestBuilderFactory;

public class SalesforcePluginWorker extends CPLv3GroupsPluginWorker {

    public SalesforcePluginWorker(
            IWorker worker,
            GroupRequestBuilderFactory requestBuilderFactory,
            String groupNameAttributeName) {
        super(worker, requestBuilderFactory, groupNameAttributeName);
    }

}
