/*
 * Declares an event-based logging contract: one method per level taking an Event, debug overloads
 * taking a plain message, a throwable or format parameters, and access to the wrapped slf4j logger
 * and its debug check.
 */
package com.teltatec.shadedwebex.common.adptlogger;

public interface Logger {

    public void error(Event event) throws IllegalArgumentException;

    public void warn(Event event) throws IllegalArgumentException;

    public void info(Event event) throws IllegalArgumentException;

    public void debug(Event event) throws IllegalArgumentException;

    public void debug(String message) throws IllegalArgumentException;

    public void debug(String message, Throwable throwable) throws IllegalArgumentException;

    public void debug(String message, Object[] parameters) throws IllegalArgumentException;

    public void trace(Event event) throws IllegalArgumentException;

    public org.slf4j.Logger getLogger();

    public Boolean isDebugEnabled();

}
