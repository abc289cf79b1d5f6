package com.teltatec.io.cpl.request;

import java.util.HashMap;

/**
 * The connection settings an administrator entered, by field key. Requests keep the object they are given, so a worker's change (a refreshed token) reaches the caller.
 */
public class ConnectionFields extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
