package com.teltatec.saas.wrapper.edm.collection;

import com.teltatec.saas.wrapper.edm.CollectionContext;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;

/**
 * Graph collection of SubscribedSkuContext objects.
 */
public class SubscribedSkuCollectionContext extends CollectionContext<SubscribedSkuContext> {
}
