/*
 * Azure worker that adds nothing to CPLv3GroupsPluginWorker; its constructor hands the worker,
 * group request builder factory and group name attribute name to the parent unchanged.
 */
package com.teltatec.provisioner.saas.azure;

import com.teltatec.io.cpl.azure.IWorker;
import com.teltatec.prov.saas.azure.CPLv3GroupsPluginWorker;
import com.teltatec.prov.saas.azure.request.groups.GroupRequestBuilderFactory;

public class AzurePluginWorker extends CPLv3GroupsPluginWorker {
	
	public AzurePluginWorker(IWorker worker, GroupRequestBuilderFactory requestBuilderFactory, String groupNameAttributeName) {
		super(worker, requestBuilderFactory, groupNameAttributeName);
	}
}
