package com.teltatec.provisioner.saas.cache;

/**
 * Concrete implementation of the {@link IClock} interface.
 */

public class Clock implements IClock {

	/**
	 * This is wall-clock time, so it moves if the system clock is changed.
	 */
	public long getCurrentTimeInMilliseconds() {
		return System.currentTimeMillis();
	}
}
