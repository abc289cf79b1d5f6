package com.teltatec.saas.wrapper.ScimProvisioner.resource_builder;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites SCIM 1.1 response text into SCIM 2.0 shapes with string and regex operations on the raw
 * JSON, before deserialization.
 */
public class TranslationUtil {
    
    /**
     * In a SCIM 1.1 JSON String, a manager might look like
     * "manager":{"managerId":"<id>"}
     *
     * to conform with SCIM 2.0, the JSON is modified to
     * "manager":{"value":"<id>"}
     *
     * Multi-valued attributes given as plain value lists are turned into lists of {"value":...} objects.
     *
     * @param json A Json String
     * @return A Json String with translated Attribute
     */
    public static String modifyJsonForScim11(String json) {
        String modifiedJson = json;
        
        modifiedJson = modifyManagerAttribute(modifiedJson);
        modifiedJson = modifyAttribute(modifiedJson, "emails");
        modifiedJson = modifyAttribute(modifiedJson, "phoneNumbers");
        modifiedJson = modifyAttribute(modifiedJson, "ims");
        modifiedJson = modifyAttribute(modifiedJson, "photos");
        modifiedJson = modifyAttribute(modifiedJson, "addresses");
        modifiedJson = modifyAttribute(modifiedJson, "entitlements");
        modifiedJson = modifyAttribute(modifiedJson, "roles");
        modifiedJson = modifyAttribute(modifiedJson, "x509Certificates");
        
        
        return modifiedJson;
    }
    
    private static String modifyManagerAttribute(String serializedUser) {
        // Quotes around the id are optional, and only word characters and "-" are captured.
        // "managerId":42 becomes "value":"42", so the id is always written back as a string.
        String scim11ManagerId = "\"managerId\":\\s*(?:\"?)([\\w_-]*)(?:\"?)";
        
        Pattern pattern = Pattern.compile(scim11ManagerId);
        Matcher matcher = pattern.matcher(serializedUser);
        if (matcher.find()) {
            // Replace only the first match
            return matcher.replaceFirst("\"value\":\"" + matcher.group(1) + "\"");
        }
        // Return the string as is
        return serializedUser;
    }
    
    private static String modifyAttribute(String json, String attribute) {
        String attr = "\"" + attribute + "\"\\s*:";
        Pattern pattern = Pattern.compile(attr);
        Matcher matcher = pattern.matcher(json);
        // Only the first occurrence of the attribute name is examined.
        if (matcher.find()) {
            String attributeAsPresent = matcher.group(0);//if present as per SCIM11 the match value has whitespace between attr and :
            // Takes the text after "attr": up to the first "]", trimmed, for example ["a@x",
            // "b@y"].
            String attrString = substringBetween(json, attributeAsPresent, "]"); // About to replace this string
            // Leaves the JSON unchanged when the attribute is absent, the list is empty, or the
            // list already holds objects.
            if (attrString != null && !attrString.isEmpty() && !"[".equals(attrString) && !attrString.contains("{")) { // check to see if necessary to modify, this attribute may not be returned
                // Splits on commas outside quoted strings. ["a@x", "b@y"] becomes [{"value":"a@x"},{"value":"b@y"}];
                // the closing "]" lies outside attrString and stays in place.
                List<String> attrList = Arrays.asList(attrString.split(",(?=(?:(?:[^\"\\\\]|\\\\.)*\"(?:[^\"\\\\]|\\\\.)*\")*(?:[^\"\\\\]|\\\\.)*$)")); // need to build the new string
                String replacementString = "";
                String attrObject = "{\"value\":%s}";
                boolean first = true;
                for (String at : attrList) {
                    if (first) {
                        first = false;
                        at = at.replaceFirst(Pattern.quote("["), "");
                        replacementString = replacementString.concat("[");
                    } else {
                        replacementString = replacementString.concat(",");
                    }
                    String value = at.trim();
                    replacementString = replacementString.concat(String.format(attrObject, value));
                }
                // Only the occurrence under this attribute is changed.
                int attrPos = json.indexOf(attrString, matcher.end());
                json = json.substring(0, attrPos) + replacementString + json.substring(attrPos + attrString.length()); // write the newly formatted string
            }
        }
        return json;
    }
    
    private static String substringBetween(final String str, final String open, final String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        final int start = str.indexOf(open);
        if (start != -1) {
            final int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                // Trimmed, so a list value starts with "[" and the first element can drop it.
                return str.substring(start + open.length(), end).trim();
            }
        }
        return null;
    }
}
