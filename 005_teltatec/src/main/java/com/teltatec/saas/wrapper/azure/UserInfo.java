package com.teltatec.saas.wrapper.azure;

/**
 * Status of one user in a batch call result.
 */
public class UserInfo {

    private String status;

    private String employeeID;

    public String getStatus()
    {
        return status;
    }

    public String getEmployeeID()
    {
        return employeeID;
    }
}
