// Stand-in for the host server's table of a form: only named as a type by the plug-ins.
package org.sourceid.saml20.adapter.gui;

import java.io.Serializable;

public class TableDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;
}
