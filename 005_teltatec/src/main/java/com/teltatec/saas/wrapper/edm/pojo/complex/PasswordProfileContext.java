/*
 * Holds the password and force-change flag to send for a user. It has no getters, so only Gson
 * serialization reads the fields, under their Graph names.
 */
package com.teltatec.saas.wrapper.edm.pojo.complex;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph PasswordProfile of a user.
 */
public class PasswordProfileContext {

	@SerializedName(value = "password")
	private String password;

	@SerializedName(value = "forceChangePasswordNextLogin")
	private Boolean forceChangePasswordNextLogin;

	public PasswordProfileContext(String password, Boolean forceChangePasswordNextLogin) {
		this.password = password;
		this.forceChangePasswordNextLogin = forceChangePasswordNextLogin;
	}
}
