package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

/**
 * Declares event-based logging at error, warn, info, debug and trace levels, plus plain debug
 * overloads taking a string, a Throwable or an argument array, and access to the underlying slf4j
 * logger.
 */
public interface Logger {

	void error(Event errorEvent) throws IllegalArgumentException;

    void warn(Event warnEvent) throws IllegalArgumentException;

    void info(Event infoEvent) throws IllegalArgumentException;

    void debug(Event debugEvent) throws IllegalArgumentException;

    void debug(String message) throws IllegalArgumentException;

    void debug(String message, Throwable t) throws IllegalArgumentException;

    void debug(String message, Object[] argArray) throws IllegalArgumentException;

    void trace(Event traceEvent) throws IllegalArgumentException;

    org.slf4j.Logger getLogger();

    Boolean isDebugEnabled();

}
