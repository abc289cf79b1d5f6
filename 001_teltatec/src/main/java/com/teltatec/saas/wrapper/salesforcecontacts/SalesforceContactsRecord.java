package com.teltatec.saas.wrapper.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceAttributes;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.Gson;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.JsonElement;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.JsonObject;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.TypeAdapter;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.TypeAdapterFactory;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.reflect.TypeToken;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.stream.JsonReader;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * What ContactProfile and LeadProfile share: read through {@link Reader} (their @JsonAdapter), a profile keeps the
 * whole record, so that getCplUser gives back the record's other fields too.
 */
public abstract class SalesforceContactsRecord {

	private transient JsonObject record;

	/**
	 * Adds each scalar field of the record that the attributes do not hold yet ("attributes" and null fields are
	 * not scalar), under its field name. A multipicklist comes as one string, its values joined by ';'; the record
	 * does not tell a field's type, so every such value is split at ';'.
	 */
	protected ResourceAttributes withRecordFields(ResourceAttributes attributes) {
		for (Map.Entry<String, JsonElement> field : record.entrySet()) {
			if (field.getValue().isJsonPrimitive() && !attributes.containsKey(field.getKey())) {
				attributes.add(field.getKey(), Arrays.asList(field.getValue().getAsString().split(";")));
			}
		}
		return attributes;
	}

	/**
	 * Reads a profile as Gson does without it, and keeps the JSON object it was read from.
	 */
	public static class Reader implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			final TypeAdapter<T> profiles = gson.getDelegateAdapter(this, type);
			final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
			return new TypeAdapter<T>() {
				@Override
				public void write(JsonWriter out, T profile) throws IOException {
					profiles.write(out, profile);
				}

				@Override
				public T read(JsonReader in) throws IOException {
					JsonElement json = elements.read(in);
					T profile = profiles.fromJsonTree(json);
					((SalesforceContactsRecord) profile).record = json.getAsJsonObject();
					return profile;
				}
			};
		}
	}
}
