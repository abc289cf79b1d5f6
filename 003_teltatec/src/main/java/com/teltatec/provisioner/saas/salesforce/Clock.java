/*
 * Supplies system wall-clock time in milliseconds through IClock, so callers can swap in another
 * time source.
 */
package com.teltatec.provisioner.saas.salesforce;

public class Clock implements IClock {

	public Clock() {
		
	}

	public long getCurrentTimeInMilliseconds() {
		return System.currentTimeMillis();
	}
}
