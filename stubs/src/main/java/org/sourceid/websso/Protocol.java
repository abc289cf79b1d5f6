// Stand-in for the host server's federation protocols of a connection.
package org.sourceid.websso;

public enum Protocol {
    SAML20, WSFED
}
