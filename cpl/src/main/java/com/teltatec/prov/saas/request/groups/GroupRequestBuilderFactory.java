package com.teltatec.prov.saas.request.groups;

import com.teltatec.prov.saas.request.RequestBuilderFactory;

/**
 * A request builder factory that also makes the group request builders.
 */
public interface GroupRequestBuilderFactory extends RequestBuilderFactory {
}
