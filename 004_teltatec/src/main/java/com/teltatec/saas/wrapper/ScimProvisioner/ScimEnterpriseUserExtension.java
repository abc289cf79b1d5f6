/*
 * Mutable bean of six enterprise attributes with no checks: each setter stores its argument as
 * given, null included, and each field stays null until set. It has no @Schema annotation, so the
 * schema id comes only from a subclass such as ScimV2EnterpriseUserExtension.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Manager;

/**
 * The enterprise user attributes shared by SCIM 1.1 and 2.0. The subclasses carry the schema URN
 * of their version, which names the extension in the user JSON.
 */
public class ScimEnterpriseUserExtension {

    private String employeeNumber;
    private String costCenter;
    private String organization;
    private String division;
    private String department;
    /**
     * Unlike the five String fields, this is the UnboundID SCIM 2 complex Manager type, so it
     * holds a structured manager entry rather than plain text.
     */
    private Manager manager;

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }
}
