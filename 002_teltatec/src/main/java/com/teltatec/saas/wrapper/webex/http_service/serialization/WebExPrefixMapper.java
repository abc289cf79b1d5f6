/*
 * Chooses the XML namespace prefixes used when JAXB marshals WebEx requests. Three known WebEx
 * schema URIs get fixed short prefixes, and any other URI keeps the prefix the marshaller
 * suggested.
 */
package com.teltatec.saas.wrapper.webex.http_service.serialization;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

public class WebExPrefixMapper extends NamespacePrefixMapper {

	/** Sets the namespace prefixes for creating correctly formatted XML requests for WebEx. */
	@Override
	public String getPreferredPrefix(String namespaceUri, String suggestion,
			boolean requirePrefix) {

		if (namespaceUri.equals("http://www.webex.com/schemas/2002/06/common")) {
			return "com";
		}
		if (namespaceUri.equals("http://www.webex.com/schemas/2002/06/service")) {
			return "serv";
		}
		if (namespaceUri.equals("http://www.webex.com/schemas/2002/06/service/user")) {
			return "use";
		}
		// Returning the suggestion leaves the prefix of any other namespace to the marshaller's
		// own choice.
		return suggestion;
	}
}
