/*
 * Hashes a value by appending the salt and taking the SHA-256 hex digest; checkValues recomputes
 * that hash for a raw value and compares it with a given one.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

import shaded.adptlogger.org.apache.commons.codec.digest.DigestUtils;

public class Obfuscator {

    private String salt;

    public Obfuscator(String salt) {
        this.salt = salt;
    }

    public String obfuscate(String value) {
        String obfuscated;
        obfuscated = DigestUtils.sha256Hex(value + salt);
        return obfuscated;
    }

    public boolean checkValues(String rawValue, String obfuscatedValue) {
        return obfuscatedValue.equals(obfuscate(rawValue));
    }

}
