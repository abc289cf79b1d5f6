/*
 * Maps a directory group between its Gson JSON form and the internal Group resource. The attribute
 * constructor builds a new group to send, and getCplGroup turns a received profile back into a
 * Group keyed by its object id.
 */
package com.teltatec.saas.wrapper.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.saas.definition.azure.SaasGroup;
import com.teltatec.saas.wrapper.azure.http_service.serialization.SerializationConstants;

import org.shaded.azure.apache.commons.lang3.StringUtils;
import org.shaded.azure.gson.annotations.SerializedName;

public class GroupProfile implements SaasGroup, SerializationConstants
{
	@SerializedName("displayName")
	private String displayName;

	@SerializedName("objectId")
	private String objectId;

	@SerializedName("mailNickname")
	private String mailNickname;

	/**
	 * These boxed Booleans stay null after deserialization when the JSON omits them.
	 */
	@SerializedName("securityEnabled")
	private Boolean securityEnabled;
	
	@SerializedName("mailEnabled")
	private Boolean mailEnabled;
	
	public GroupProfile()
	{
		
	}
	
	/**
	 * Builds an outgoing group. A display name of "Sales Team" gives the mail nickname
	 * "SalesTeam", and groups built this way always have mail off and security on.
	 */
	public GroupProfile(ResourceAttributes resourceAttributes)
	{
		objectId = resourceAttributes.getValueOf(ResourceFieldKey.OBJECT_ID.getLabel());
		displayName = resourceAttributes.getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
		// mail nickname is derived from the display name without whitespace
		mailNickname = StringUtils.deleteWhitespace(resourceAttributes.getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel()));
		mailEnabled = false;
		securityEnabled = true;
	}
	
	
	/**
	 * Copies only the object id and display name into the attributes, so the nickname and the two
	 * flags are not carried over. The object id also becomes the unique id, so it should be set
	 * before this is called.
	 */
	@Override
	public Group getCplGroup(){
		final ResourceAttributes attributes = new ResourceAttributes();
		attributes.add(ResourceFieldKey.OBJECT_ID.getLabel(), this.getObjectId());
		attributes.add(ResourceFieldKey.DISPLAY_NAME.getLabel(), this.getDisplayName());
		final Group cplUser = new Group(attributes,
				new ResourceUniqueId(this.getObjectId()));
		return cplUser;
	}

	public String getMailNickname()
	{
		return mailNickname;
	}

	public void setMailNickname(String mailNickname)
	{
		this.mailNickname = mailNickname;
	}

	public Boolean getSecurityEnabled()
	{
		return securityEnabled;
	}

	public void setSecurityEnabled(Boolean securityEnabled)
	{
		this.securityEnabled = securityEnabled;
	}

	public Boolean getMailEnabled()
	{
		return mailEnabled;
	}

	public void setMailEnabled(Boolean mailEnabled)
	{
		this.mailEnabled = mailEnabled;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String id)
	{
		this.objectId = id;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}
}
