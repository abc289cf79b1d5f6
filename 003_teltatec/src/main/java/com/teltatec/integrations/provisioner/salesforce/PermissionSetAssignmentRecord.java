package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * A permission set assignment record, linking an assignee to a permission set.
 */
public class PermissionSetAssignmentRecord implements Serializable {
	
	private static final long serialVersionUID = 8013217503933494748L;
	
	/**
	 * Gson reads and writes these fields under the capitalised JSON names given here.
	 */
	@SerializedName("Id")
	private String id;
	
	@SerializedName("PermissionSetId")
	private String permissionSetId;
	
	@SerializedName("AssigneeId")
	private String assigneeId;

	/**
	 * This field has no SerializedName, so Gson uses the field name attributes.
	 */
	private PermissionSetAssignmentAttributes attributes;

	/**
	 * The assignee comes first and the permission set second. id and attributes stay null until
	 * set.
	 */
	public PermissionSetAssignmentRecord(String assigneedId, String permissionSetId) {
		setAssigneeId(assigneedId);
		setPermissionSetId(permissionSetId);
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the attributes
	 */
	public PermissionSetAssignmentAttributes getAttributes() {
		return attributes;
	}
	/**
	 * @param attributes the attributes to set
	 */
	public void setAttributes(PermissionSetAssignmentAttributes attributes){
		this.attributes = attributes;
	}

	public String getPermissionSetId() {
		return permissionSetId;
	}
	public void setPermissionSetId(String permissionSetId) {
		this.permissionSetId = permissionSetId;
	}

	public String getAssigneeId() {
		return assigneeId;
	}
	public void setAssigneeId(String assigneeId) {
		this.assigneeId = assigneeId;
	}
}
