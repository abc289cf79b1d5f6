package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides utilities for handling SCIM schemas.
 *
 */
public class SchemaUtils {

    /**
     * The lookahead rejects only "enterprise:" directly after "extension:", so "enterprisex" still
     * matches. The namespace group is greedy and may hold colons: "extension:a:b:2.0:User" gives
     * "a:b".
     */
    public static final Pattern USER_SCHEMA_EXTENSION_PATTERN = Pattern.compile("urn:ietf:params:scim:schemas:extension:(?!enterprise:)(?<orgNamespace>.+):2.0:User");

    /**
     * Indicates whether the given SCIM schema uniform resource name (URN) is for 
     * a \"User\" SCIM schema extension other than the enterprise extension.
     * 
     * @param schemaUrn
     *            The SCIM schema uniform resource name (URN).
     * @return
     *             {@code true} if the schema URN is a \"User\" schema extension; 
     *             {@code false} otherwise.
     */
    public static boolean isUserSchemaExtension(String schemaUrn) {
        // matches() must cover the whole URN, so trailing text fails. A null URN throws
        // NullPointerException from Pattern.matcher.
        return USER_SCHEMA_EXTENSION_PATTERN.matcher(schemaUrn).matches();
    }

    /**
     * Extracts the organization namespace component from the given SCIM schema 
     * uniform resource name (URN).
     * <p>
     * This method relies on the pattern {@code 
     * urn:ietf:params:scim:schemas:extension:<organization_namespace>:2.0:User};
     * the {@code enterprise} namespace is not matched.
     * 
     * @param schemaUrn
     *            The SCIM schema uniform resource name (URN).
     * @return
     *             The organization namespace or {@code null} if the SCIM schema URN is 
     *             not a \"User\" schema extension URN.
     */
    public static String getOrgNamespace(String schemaUrn) {
        Matcher m = USER_SCHEMA_EXTENSION_PATTERN.matcher(schemaUrn);
        // For "urn:ietf:params:scim:schemas:extension:example:2.0:User" this returns "example".
        return m.matches() ? m.group("orgNamespace") : null;
    }

    /**
     * Generates the SCIM schema uniform resource name (URN) for the \"User\" extension 
     * associated with the given organization namespace.
     * 
     * @param orgNamespace
     *            The organization namespace. If {@code enterprise} is specified, this
     *            method returns \"{@code 
     *            urn:ietf:params:scim:schemas:extension:enterprise:2.0:User}\".
     * @return
     *             The SCIM schema uniform resource name (URN).
     */
    public static String getUserSchemaExtensionUrn(String orgNamespace) {
        // Not the inverse of getOrgNamespace for "enterprise": the URN built here is rejected by
        // the pattern. A null namespace is formatted as the text "null".
        return String.format("urn:ietf:params:scim:schemas:extension:%s:2.0:User", orgNamespace);
    }
}
