// Stand-in for the host server's description of a plug-in attribute: only the members the plug-ins call.
package com.teltatec.provisioner.sdk;

import com.teltatec.provisioner.mapping.FieldInfo;

public class SaasPluginFieldInfo extends FieldInfo {

    private static final long serialVersionUID = 1L;

    public SaasPluginFieldInfo(String code, String label, boolean required, boolean unique) {
        super(code, label, required, unique);
    }
}
