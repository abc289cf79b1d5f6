/*
 * Reads the current time in milliseconds; Clock implements it with the system clock.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

public interface IClock {

	public long getCurrentTimeInMilliseconds();

}
