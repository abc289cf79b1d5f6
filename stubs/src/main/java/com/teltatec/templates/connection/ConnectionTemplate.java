// Stand-in for the host server's interface of a connection template (builds a connection from entered fields).
package com.teltatec.templates.connection;

import java.io.Serializable;
import java.util.List;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.domain.ConnectionBase;

public interface ConnectionTemplate extends Serializable {

    List<FieldDescriptor> getFieldDescriptors();

    String getId();

    String getDescription();

    ConnectionBase getConnection(SimpleFieldList fieldList);

    String getNote();

    List<String> checkPrerequisites();
}
