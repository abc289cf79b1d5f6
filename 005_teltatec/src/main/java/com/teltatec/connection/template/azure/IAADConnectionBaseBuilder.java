/*
 * Declares one operation that turns a SimpleFieldList configuration into a ConnectionBase.
 */
package com.teltatec.connection.template.azure;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.ConnectionBase;

public interface IAADConnectionBaseBuilder {
    public ConnectionBase build(SimpleFieldList configuration);
}
