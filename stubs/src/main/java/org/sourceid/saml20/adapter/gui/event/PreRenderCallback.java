// Stand-in for the host server's hook that may change a form before it is shown.
package org.sourceid.saml20.adapter.gui.event;

import java.io.Serializable;
import java.util.List;

import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TableDescriptor;

public interface PreRenderCallback extends Serializable {

    void callback(List<FieldDescriptor> fields, List<FieldDescriptor> advancedFields, List<TableDescriptor> tables,
            Configuration config);
}
