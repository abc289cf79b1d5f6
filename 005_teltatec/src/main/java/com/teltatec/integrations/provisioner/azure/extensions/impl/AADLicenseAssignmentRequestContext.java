/*
 * Holds the two lists of the assignLicense body, which Gson writes under the names given in
 * SerializedName; the class has setters only, so it is built and sent, never read back.
 */
package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;

import java.util.List;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Body of the Graph assignLicense action: licences to add and SKU ids to remove.
 */
public class AADLicenseAssignmentRequestContext {

    @SerializedName("addLicenses")
    private List<AssignedLicenseContext> addLicenses;

    /**
     * Plain SKU id strings, unlike addLicenses, whose entries also carry their disabled plans.
     */
    @SerializedName("removeLicenses")
    private List<String> removeLicenses;

    public void setAddLicenses(List<AssignedLicenseContext> addLicenses) {
        this.addLicenses = addLicenses;
    }

    public void setRemoveLicenses(List<String> removeLicenses) {
        this.removeLicenses = removeLicenses;
    }
}
