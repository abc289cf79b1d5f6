package com.teltatec.saas.wrapper.edm.collection;

import com.teltatec.saas.wrapper.edm.CollectionContext;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;

/**
 * Graph collection of ApplicationContext objects.
 */
public class ApplicationCollectionContext extends CollectionContext<ApplicationContext> {
}
