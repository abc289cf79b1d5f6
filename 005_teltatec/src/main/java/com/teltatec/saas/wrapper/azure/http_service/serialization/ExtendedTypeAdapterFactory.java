package com.teltatec.saas.wrapper.azure.http_service.serialization;

import java.io.IOException;

import org.shaded.azure.gson.Gson;
import org.shaded.azure.gson.JsonElement;
import org.shaded.azure.gson.TypeAdapter;
import org.shaded.azure.gson.TypeAdapterFactory;
import org.shaded.azure.gson.reflect.TypeToken;
import org.shaded.azure.gson.stream.JsonReader;
import org.shaded.azure.gson.stream.JsonWriter;

/**
 * Lets a subclass adjust the JSON tree of one type: Gson's own adapter for the type writes the
 * tree, beforeWrite may change it and then it is written; on reading, afterRead may change the
 * tree read before Gson's own adapter turns it into the object. Other types are left to Gson.
 */
public abstract class ExtendedTypeAdapterFactory<C> implements TypeAdapterFactory {

    private final Class<C> customizedClass;

    protected ExtendedTypeAdapterFactory(Class<C> customizedClass) {
        this.customizedClass = customizedClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.getRawType() == customizedClass
                ? (TypeAdapter<T>) customizeAdapter(gson, (TypeToken<C>) type)
                : null;
    }

    private TypeAdapter<C> customizeAdapter(Gson gson, TypeToken<C> type) {
        final TypeAdapter<C> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                if (value != null) {
                    beforeWrite(value, tree);
                }
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                if (tree.isJsonObject()) {
                    afterRead(tree);
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }

    protected void beforeWrite(C source, JsonElement toSerialize) {
    }

    protected void afterRead(JsonElement deserialized) {
    }
}
