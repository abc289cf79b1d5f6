/*
 * Declares a single yes-or-no check, answered by determine().
 */
package com.teltatec.connection.template.azure;

public interface IUploadFileUseDeterminer {
	public boolean determine();
}
