/*
 * Package-private RFC 6265 cookie spec with no behaviour of its own; the constructor hands all
 * attribute handlers unchanged to the parent.
 */
package com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.cookie;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.cookie.CommonCookieAttributeHandler;

/**
 * RFC 6265 compliant cookie spec implementation.
 */
class RFC6265CookieSpecBase extends RFC6265CookieSpec {

    RFC6265CookieSpecBase(final CommonCookieAttributeHandler... attribHandlers) {
        super(attribHandlers);
    }

}
