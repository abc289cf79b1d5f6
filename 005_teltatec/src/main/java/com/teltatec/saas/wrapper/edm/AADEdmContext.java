/*
 * Base for Graph payload objects, holding the OData metadata and type annotations that Gson fills
 * from dotted JSON keys.
 */
package com.teltatec.saas.wrapper.edm;

import org.shaded.azure.gson.annotations.SerializedName;

public abstract class AADEdmContext {

	protected static final transient String OBFUSCATION_STRING = "*******";
	
    /**
     * SerializedName is needed because odata.metadata is not a legal Java field name.
     */
    @SerializedName(value = "odata.metadata")
	protected String odataMetadata;
	
    @SerializedName(value = "odata.type")
	protected String odataType;

	public AADEdmContext() {
		super();
	}

	public String getOdataMetadata() {
		return odataMetadata;
	}

	public void setOdataMetadata(String odataMetadata) {
		this.odataMetadata = odataMetadata;
	}

	public String getOdataType() {
		return odataType;
	}

	public void setOdataType(String odataType) {
		this.odataType = odataType;
	}

	@Override
	public String toString() {
		return "AADEdmContext ["
						+ "odataMetadata=" + odataMetadata 
						+ ", odataType=" + odataType 
						+ "]";
	}
}
