/*
 * Lists the SCIM type labels for multi-valued attributes, such as phone, messaging and photo
 * kinds, each with its lowercase text form. fromString lowercases its input before an exact match,
 * so "Mobile" gives MOBILE.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

public enum ScimType {
    WORK("work"),
    MOBILE("mobile"),
    HOME("home"),
    PAGER("pager"),
    FAX("fax"),
    QQ("qq"),
    SKYPE("skype"),
    GTALK("gtalk"),
    AIM("aim"),
    ICQ("icq"),
    YAHOO("yahoo"),
    MSN("msn"),
    XMPP("xmpp"),
    OTHER("other"),
    PHOTO("photo"),
    THUMBNAIL("thumbnail"),
    UNKNOWN("unknown");

    private final String type;

    private ScimType(final String type) {
        this.type = type;
    }

    public String toString() {
        return this.type;
    }

    public static ScimType fromString(final String value) {
        String lowerCasedValue = value == null ? value : value.toLowerCase();

        for (ScimType type : values()) {
            if (type.toString().equals(lowerCasedValue)) {
                return type;
            }
        }

        // Null input and unmatched text both return null, not UNKNOWN.
        return null;
    }
}
