/*
 * Maps a group membership between its JSON form and the internal Membership resource, taking the
 * member's user id from the url when the url matches the pattern.
 */
package com.teltatec.saas.wrapper.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceType;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.saas.definition.azure.SaasMembership;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.shaded.azure.gson.annotations.SerializedName;

public class MembershipProfile implements SaasMembership
{
    @SerializedName("url")
    private String url;
    private String groupId;
    private String userId;
    
    /**
     * Captures the hex-and-dash id between "/directoryObjects/" and the user type suffix, e.g.
     * ".../directoryObjects/1a2b-3c/Microsoft.DirectoryServices.User" yields "1a2b-3c".
     */
    private static final Pattern regex = Pattern.compile("/directoryObjects/([0-9A-Fa-f\\-]+)/Microsoft\\.DirectoryServices\\.User");

    public MembershipProfile()
    {
        super();
    }
    
    /**
     * Builds an outgoing membership from the group and user id attributes; url stays null.
     */
    public MembershipProfile(ResourceAttributes resourceAttributes)
    {
        groupId = resourceAttributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel());
        userId = resourceAttributes.getValueOf(ResourceFieldKey.USER_ID.getLabel());
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    @Override
    public Membership getCplMembership()
	{
		final ResourceAttributes membershipAttributes = new ResourceAttributes();
		ResourceUniqueId membershipId = null;
		ResourceUniqueId groupId = null;
		ResourceUniqueId userMemberId = null;
		
		// A matched url overwrites userId on this object itself, so the call has a side effect,
		// and an id from the url wins over one set earlier.
		if (url != null && url.length() > 0)
		{
	        final Matcher matcher = regex.matcher(url);
	        if (matcher.find())
	        {
	            final String id = matcher.group(1);
	            if (id != null)
	            {
	                this.userId = id;
	            }
	        }   
		}
		    		
		// Each id is added only when present, so a missing id leaves its attribute out and its
		// constructor argument null.
		if (this.getGroupId() != null)
		{
			groupId = new ResourceUniqueId(this.getGroupId().toString());
			
			membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), groupId.getId());
		}
		
		if (this.getUserId() != null)
		{
			userMemberId = new ResourceUniqueId(this.getUserId().toString());
			
			membershipAttributes.add(ResourceFieldKey.USER_ID.getLabel(), userMemberId.getId());
		}

		// membershipId is never assigned and stays null, and the member type is fixed to USER.
		final Membership membership = new Membership(membershipAttributes, membershipId, groupId, userMemberId,
				ResourceType.USER);
		
		return membership;
    }
}
