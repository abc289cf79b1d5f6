/*
 * Adds no behaviour of its own: the constructor hands the worker, group request builder factory
 * and group name attribute name straight to CPLv3GroupsPluginWorker, so every operation is
 * inherited from it.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.io.cpl.zscaler.IWorker;
import com.teltatec.prov.saas.zscaler.CPLv3GroupsPluginWorker;
import com.teltatec.prov.saas.zscaler.request.groups.GroupRequestBuilderFactory;

public class ZscalerPluginWorker extends CPLv3GroupsPluginWorker {
    public ZscalerPluginWorker(IWorker worker, GroupRequestBuilderFactory requestBuilderFactory, String groupNameAttributeName) {
        super(worker, requestBuilderFactory, groupNameAttributeName);
    }
}
