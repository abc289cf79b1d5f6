package com.teltatec.io.cpl.request;

import java.util.HashMap;

/**
 * Where the next page of a listing starts, in the keys of the connector that fills it. Empty when there is no further page.
 */
public class PageFields extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
