package com.teltatec.saas.wrapper.edm;

import java.util.Collection;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph response holding a collection of objects under "value". Subclasses fix the element type,
 * so Gson can read the elements.
 */
public abstract class CollectionContext<T> extends AADEdmContext {

	@SerializedName(value = "value")
	protected Collection<T> collection;

	public Collection<T> getCollection() {
		return collection;
	}
}
