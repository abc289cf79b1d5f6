/*
 * Supplies the current time in milliseconds; the metadata cache computes expiry against it.
 */
package com.teltatec.provisioner.saas.cache;

public interface IClock {
	public long getCurrentTimeInMilliseconds();

}
