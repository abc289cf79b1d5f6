/*
 * A one-constant enum whose getters return the fixed label, description and links of the OAuth
 * bearer token scheme.
 */
package com.teltatec.integrations.provisioner.metadata.salesforcecontacts;

/**
 * Authentication schemes a connection can use, each with a label, a description, a documentation
 * link and a specification link.
 */
public enum SaasConnectionProfile {
    OAUTH(
            "OAuth Bearer Token",
            "Authentication Scheme using the OAuth Bearer Token Standard",
            "",
            "http://tools.ietf.org/html/draft-ietf-oauth-v2-bearer-01");

    /**
     * getName returns this label, such as "OAuth Bearer Token", while the inherited name() still
     * returns the constant name "OAUTH"; code that needs the text shown to users must call
     * getName.
     */
    private final String name;
    private final String desc;
    private final String docUrl;
    private final String specUrl;

    private SaasConnectionProfile(
            String name,
            String desc,
            String docUrl,
            String specUrl) {
        this.name = name;
        this.desc = desc;
        this.docUrl = docUrl;
        this.specUrl = specUrl;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getSpecUrl() {
        return specUrl;
    }
}
