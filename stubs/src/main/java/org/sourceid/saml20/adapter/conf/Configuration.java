// Stand-in for the host server's saved configuration of a form, as handed to a pre-render callback.
package org.sourceid.saml20.adapter.conf;

public class Configuration extends SimpleFieldList {

    private static final long serialVersionUID = 1L;
}
