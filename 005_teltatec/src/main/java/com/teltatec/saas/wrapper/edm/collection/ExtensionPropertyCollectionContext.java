package com.teltatec.saas.wrapper.edm.collection;

import com.teltatec.saas.wrapper.edm.CollectionContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;

/**
 * Graph collection of ExtensionPropertyContext objects.
 */
public class ExtensionPropertyCollectionContext extends CollectionContext<ExtensionPropertyContext> {
}
