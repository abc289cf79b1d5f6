/*
 * Masks values as a SHA-256 hex digest of the value with the salt appended, so equal input and
 * salt always give the same digest for checkValues to match.
 */
package com.teltatec.shadedwebex.common.adptlogger;

import shaded.adptlogger.org.apache.commons.codec.digest.DigestUtils;

/**
 * Can be used to masks sensitive data
 */
public class Obfuscator {

    private String salt;

    public Obfuscator(String salt) {
        this.salt = salt;
    }

    public String obfuscate(String value) {
        String obfuscated = DigestUtils.sha256Hex(value + salt);
        return obfuscated;
    }

    public boolean checkValues(String rawValue, String obfuscatedValue) {
        return obfuscatedValue.equals(obfuscate(rawValue));

    }

}
