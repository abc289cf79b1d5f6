/*
 * Rewrites UserProfile JSON in both directions around the extension key form "extension_" plus 32
 * hex digits, an underscore and a name. beforeWrite moves the profile's attribute context value
 * from its base-name key to its saas-name key. afterRead does the reverse: it strips every
 * top-level key of that form, and those with a primitive value and a single prefix come back as
 * nested objects under the bare name. The two regex constants serve both as the full-key match and
 * as the prefix to split off.
 */
package com.teltatec.saas.wrapper.azure.http_service.serialization;

import com.teltatec.saas.wrapper.azure.UserProfile;
import com.teltatec.saas.wrapper.edm.pojo.complex.ExtendedStringAttributeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.shaded.azure.apache.commons.lang3.StringUtils;
import org.shaded.azure.gson.JsonElement;
import org.shaded.azure.gson.JsonObject;
import org.shaded.azure.gson.JsonPrimitive;
import org.shaded.azure.gson.TypeAdapterFactory;

public class ExtendedStringAttributeTypeAdapterFactory extends ExtendedTypeAdapterFactory<UserProfile>
        implements TypeAdapterFactory {

    /**
     * Used alone in split to cut the prefix away from the name.
     */
    private static final String PREFIX_REGEX = "extension_[0-9a-fA-F]{32}_";
    /**
     * \w also allows digits and underscores, so a name may itself contain underscores.
     */
    private static final String NAME_REGEX = "[\\w]+";

    public ExtendedStringAttributeTypeAdapterFactory() {
        super(UserProfile.class);
    }

    @Override
    protected void beforeWrite(UserProfile source, JsonElement toSerialize) {
        // get the user attribute context
        ExtendedStringAttributeContext attribute = source.getPingSourceDNExtendedStringAttributeContext();
        if (attribute == null) {
            return;
        }

        // check if it is ready for serialization
        String saasName = attribute.getSaasName();
        String baseName = attribute.getBaseName();
        String value = attribute.getValue();
        if (saasName != null && value != null) {
            // set attribute
            JsonObject userContextJson = toSerialize.getAsJsonObject();
            // Example: baseName "dept", saasName "extension_<hex>_dept", value "Sales" drops the
            // nested "dept" entry and writes "extension_<hex>_dept":"Sales".
            userContextJson.remove(baseName);
            userContextJson.add(saasName, new JsonPrimitive(value));
        }
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        JsonObject userContextJson = deserialized.getAsJsonObject();

        Collection<ExtendedStringAttributeContext> resultContexts =
                extractValidExtendedStringAttributes(userContextJson);
        // add replaces any existing property with the same base name.
        for(ExtendedStringAttributeContext attributeContext : resultContexts) {
            JsonObject attributeJson = new JsonObject();
            attributeJson.addProperty("baseName", attributeContext.getBaseName());
            attributeJson.addProperty("saasName", attributeContext.getSaasName());
            attributeJson.addProperty("value", attributeContext.getValue());
            userContextJson.add(attributeContext.getBaseName(), attributeJson);
        }
    }

    private Collection<ExtendedStringAttributeContext> extractValidExtendedStringAttributes(JsonObject userContextJson) {
        Collection<ExtendedStringAttributeContext> resultContexts =
                new ArrayList<ExtendedStringAttributeContext>();

        // iterate over a copy, since matching keys are removed from the object
        Set<Map.Entry<String, JsonElement>> entries =
                new LinkedHashSet<Map.Entry<String, JsonElement>>(userContextJson.entrySet());
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            // Pattern.matches needs the whole key to match, so keys with extra leading text or
            // non-word characters in the name are left alone.
            if (Pattern.matches(PREFIX_REGEX + NAME_REGEX, key)) {
                // The key is removed before the value checks, so a matching key with a
                // non-primitive value or a failed split is dropped from the JSON.
                userContextJson.remove(key);

                ExtendedStringAttributeContext attributeContext = new ExtendedStringAttributeContext();
                attributeContext.setSaasName(key);

                // Objects, arrays and JSON null are not primitives; getAsString turns numbers and
                // booleans into their text.
                if (entry.getValue().isJsonPrimitive()) {
                    attributeContext.setValue(entry.getValue().getAsJsonPrimitive().getAsString());

                    // split key to get the basename
                    String[] nameTokens = key.split(PREFIX_REGEX);
                    if (nameTokens.length == 2
                            && (StringUtils.isEmpty(nameTokens[0]))) {
                        attributeContext.setBaseName(nameTokens[1]);
                        resultContexts.add(attributeContext);
                    }
                }
            }
        }
        // Contexts come back in the object's key order, kept by the LinkedHashSet copy.
        return resultContexts;
    }
}
