/*
 * Gives IClock readings from the system wall clock, as milliseconds since the epoch.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

public class Clock implements IClock {

	public long getCurrentTimeInMilliseconds() {
		return System.currentTimeMillis();
	}
}
