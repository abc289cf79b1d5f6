/*
 * Holds a batch user result: success and failure counts plus per-user info. isValid accepts only
 * exactly one success, no failures and a first entry marked SUCCESS, and getUser turns that first
 * entry's employee id into a user profile's object id.
 */
package com.teltatec.saas.wrapper.azure;

import com.teltatec.saas.definition.azure.SaasUser;
import com.teltatec.saas.wrapper.azure.http_service.serialization.SerializationConstants;

public class UserBatchResult implements SerializationConstants {

	/**
	 * Both counts start at -1, so isValid fails unless both have been set.
	 */
	private int recordsSucceeded = -1;
    private int recordsFailed = -1;

    private UserInfo[] userInfo;

    public int getRecordsSucceeded()
    {
        return recordsSucceeded;
    }

    public void setRecordsSucceeded(int recordsSucceeded)
    {
        this.recordsSucceeded = recordsSucceeded;
    }

    public int getRecordsFailed()
    {
        return recordsFailed;
    }

    public void setRecordsFailed(int recordsFailed)
    {
        this.recordsFailed = recordsFailed;
    }

    public UserInfo[] getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo(UserInfo[] userInfo)
    {
        this.userInfo = userInfo;
    }
    
    public boolean isValid() 
    {
    	if (this.getRecordsSucceeded() == 1 &&
    		this.getRecordsFailed() == 0 &&
    		this.getUserInfo() != null &&
    		this.getUserInfo().length > 0 &&
    		this.getUserInfo()[0].getStatus() != null &&
    		this.getUserInfo()[0].getStatus().equals("SUCCESS")
    		)
    	{
    		return true;
    	}
    		
    	return false;    	
    }
    
    public SaasUser getUser() 
    {
    	SaasUser user = new UserProfile();
    	    	    	
    	// With no info or no employee id, the profile is returned without an object id.
    	if (this.getUserInfo() != null && this.getUserInfo().length > 0 && this.getUserInfo()[0].getEmployeeID() != null)
    	{
    		((UserProfile)user).setObjectId(this.getUserInfo()[0].getEmployeeID());
    	}
    	
    	return user;
    }
}
