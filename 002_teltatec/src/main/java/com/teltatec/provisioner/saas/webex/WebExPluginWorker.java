/*
 * Adds nothing to CPLv3PluginWorker: the constructor passes the worker and the request builder
 * factory straight to the base class.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.io.cpl.webex.IWorker;
import com.teltatec.prov.saas.webex.CPLv3PluginWorker;
import com.teltatec.prov.saas.webex.request.RequestBuilderFactory;

public class WebExPluginWorker extends CPLv3PluginWorker {

  public WebExPluginWorker(IWorker worker, RequestBuilderFactory requestBuilderFactory) {
    super(worker, requestBuilderFactory);
  }

}
