/*
 * Performs group provisioning through CPLv3GroupsPluginWorker, passing the worker, the group
 * request builder factory and the group name attribute name to it, and adds no behaviour of its
 * own.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.IWorker;
import com.teltatec.prov.saas.scimprovisioner.CPLv3GroupsPluginWorker;
import com.teltatec.prov.saas.scimprovisioner.request.groups.GroupRequestBuilderFactory;

public class ScimProvisionerPluginWorker extends CPLv3GroupsPluginWorker {

    public ScimProvisionerPluginWorker(IWorker worker, GroupRequestBuilderFactory requestBuilderFactory, String groupNameAttributeName) {
    	super(worker, requestBuilderFactory, groupNameAttributeName);
    }

}
