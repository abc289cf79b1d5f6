/*
 * Abstract Gson model for a directory object: its id and type, plus links to related directory
 * objects. Each link is typed as this same class, so related objects nest recursively. Fields are
 * bound through SerializedName keys that match the field names. They stay null until the parser or
 * a setter fills them. toString lists every field and renders nested objects and collections
 * through their own toString.
 */
package com.teltatec.saas.wrapper.edm;

import java.util.Collection;

import org.shaded.azure.gson.annotations.SerializedName;

public abstract class DirectoryObjectContext extends AADEdmContext {

    @SerializedName(value = "objectId")
	protected String objectId;
	
    @SerializedName(value = "objectType")
	protected String objectType;
	
	/**
	 * Collections hold the base type, so each element can itself carry further nested links.
	 */
	@SerializedName(value = "createdObjects")
	protected Collection<DirectoryObjectContext> createdObjects;
	
	/**
	 * Single-valued links, unlike the collection links, hold one related object or null.
	 */
	@SerializedName(value = "createdOnBehalfOf")
	protected DirectoryObjectContext createdOnBehalfOf;
	
	@SerializedName(value = "manager")
	protected DirectoryObjectContext manager;
	
	@SerializedName(value = "directReports")
	protected Collection<DirectoryObjectContext> directReports;
	
	@SerializedName(value = "members")
	protected Collection<DirectoryObjectContext> members;
	
	@SerializedName(value = "memberOf")
	protected Collection<DirectoryObjectContext> memberOf;
	
	@SerializedName(value = "ownedObjects")
	protected Collection<DirectoryObjectContext> ownedObjects;
	
	@SerializedName(value = "owners")
	protected Collection<DirectoryObjectContext> owners;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public Collection<DirectoryObjectContext> getCreatedObjects() {
		return createdObjects;
	}

	public void setCreatedObjects(
			Collection<DirectoryObjectContext> createdObjects) {
		this.createdObjects = createdObjects;
	}

	public DirectoryObjectContext getCreatedOnBehalfOf() {
		return createdOnBehalfOf;
	}

	public void setCreatedOnBehalfOf(DirectoryObjectContext createdOnBehalfOf) {
		this.createdOnBehalfOf = createdOnBehalfOf;
	}

	public DirectoryObjectContext getManager() {
		return manager;
	}

	public void setManager(DirectoryObjectContext manager) {
		this.manager = manager;
	}

	public Collection<DirectoryObjectContext> getDirectReports() {
		return directReports;
	}

	public void setDirectReports(Collection<DirectoryObjectContext> directReports) {
		this.directReports = directReports;
	}

	public Collection<DirectoryObjectContext> getMembers() {
		return members;
	}

	public void setMembers(Collection<DirectoryObjectContext> members) {
		this.members = members;
	}

	public Collection<DirectoryObjectContext> getMemberOf() {
		return memberOf;
	}

	public void setMemberOf(Collection<DirectoryObjectContext> memberOf) {
		this.memberOf = memberOf;
	}

	public Collection<DirectoryObjectContext> getOwnedObjects() {
		return ownedObjects;
	}

	public void setOwnedObjects(Collection<DirectoryObjectContext> ownedObjects) {
		this.ownedObjects = ownedObjects;
	}

	public Collection<DirectoryObjectContext> getOwners() {
		return owners;
	}

	public void setOwners(Collection<DirectoryObjectContext> owners) {
		this.owners = owners;
	}

	/**
	 * Always begins with the label DirectoryObjectContext whatever the runtime class, and leaves
	 * out the OData fields of the base class because it does not call super.toString.
	 */
	@Override
	public String toString() {
		return "DirectoryObjectContext ["
						+ "objectId=" + objectId 
						+ ", objectType=" + objectType 
						+ ", createdObjects=" + createdObjects 
						+ ", createdOnBehalfOf=" + createdOnBehalfOf 
						+ ", manager=" + manager 
						+ ", directReports=" + directReports 
						+ ", members=" + members 
						+ ", memberOf=" + memberOf 
						+ ", ownedObjects=" + ownedObjects 
						+ ", owners=" + owners + "]";
	}
}
