/*
 * Ordered list of enhancements a provisioner supports, as set on AttributeMetadata.
 */
package com.teltatec.io.cpl.metadata;

import java.util.ArrayList;

public class Enhancements extends ArrayList<Enhancement> {
    private static final long serialVersionUID = 1L;
}
