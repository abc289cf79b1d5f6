package com.teltatec.shadedwebex.common.adptlogger;

import org.slf4j.LoggerFactory;

/**
 * Adapter that formats Event objects before passing them to slf4j. The formatter is built on the
 * first log call, not at construction, so the configuration must be complete by that first call.
 */
public class AdptLogger implements Logger {

    /**
     * The underlying slf4j logging object
     */
    private transient org.slf4j.Logger logger;

    /**
     * The eventMessageFormatter object used to format event messages.
     */
    private EventMessageFormatter eventMessageFormatter;

    /**
     * The configuration object containing the required configuration parameters.
     */
    private LoggerConfiguration loggerConfiguration;

    /**
     * @param loggerName the name of the logger
     */
    public AdptLogger(String loggerName, LoggerConfiguration configuration) {
        this.logger = LoggerFactory.getLogger(loggerName);
        this.loggerConfiguration = configuration;
    }

    /**
     * @param event with log level "error"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs an event with log level "error"
     */
    @Override
    public void error(Event event) throws IllegalArgumentException {
        checkConfiguration();
        String message = eventMessageFormatter.format(event);
        logger.error(message, event.getException());
    }

    /**
     * @param event with log level "warn"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs an event with log level "warn"
     */
    @Override
    public void warn(Event event) throws IllegalArgumentException {
        checkConfiguration();
        String message = eventMessageFormatter.obfuscateParameters(event);
        logger.warn(message, event.getException());
    }

    /**
     * @param event with log level "info"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs an event with log level "info"
     */
    @Override
    public void info(Event event) throws IllegalArgumentException {
        checkConfiguration();
        String message = eventMessageFormatter.format(event);
        logger.info(message, event.getException());
    }

    /**
     * @param event with the log level "debug"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs an event with the log level "debug"
     */
    @Override
    public void debug(Event event) throws IllegalArgumentException {
        checkConfiguration();
        String message = eventMessageFormatter.obfuscateParameters(event);
        logger.debug(message, event.getException());
    }

    /**
     * @param message with log level "debug"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs a message with the log level "debug"
     */
    @Override
    public void debug(String message) throws IllegalArgumentException {
        checkConfiguration();
        logger.debug(message);
    }

    /**
     * @param message   with log level "debug"
     * @param throwable to be appended
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs a message with the log level "debug" and appends a Throwable.
     */
    @Override
    public void debug(String message, Throwable throwable) throws IllegalArgumentException {
        checkConfiguration();
        logger.debug(message, throwable);
    }

    /**
     * @param message    with log level "debug"
     * @param parameters for use in format
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec logs a message with the log level "debug", filled in with the given parameters.
     */
    @Override
    public void debug(String message, Object[] parameters) throws IllegalArgumentException {
        checkConfiguration();
        // These parameters fill slf4j {} placeholders. Event messages use String.format specifiers
        // such as %s instead.
        logger.debug(message, parameters);
    }

    /**
     * Logs details with log level "trace", e.g. request.getPathInfo() content or a Throwable
     * stacktrace.
     *
     * @param event with log level "trace"
     * @throws IllegalArgumentException if there is something wrong with the format or Events
     *                                  parameters
     * @implSpec can be used to log some details on trace level.
     */
    @Override
    public void trace(Event event) throws IllegalArgumentException {
        checkConfiguration();
        String message = eventMessageFormatter.obfuscateParameters(event);
        logger.trace(message, event.getException());
    }

    /**
     * Logs an event with log level info, except if the logger's log level is debug. In that case a
     * log entry with content of debugMessage is written.
     *
     * @param infoEvent     the event to be logged as info message
     * @param debugMessage the message to be logged as debug message
     */
    public void logInfoOrDebug(Event infoEvent, String debugMessage) {
        // Only one entry is ever written: the info event is dropped whenever the slf4j logger has
        // debug enabled.
        if (this.logger.isDebugEnabled()) {
            this.logger.debug(debugMessage);
        } else {
            this.info(infoEvent);
        }
    }

    /**
     * Logs debugMessage when debug logging is enabled. errorEvent is always logged with
     * log level error.
     *
     * @param errorEvent   the event to be logged as error message
     * @param debugMessage the message to be logged as debug message
     */
    public void logErrorAndDebug(Event errorEvent, String debugMessage) {
        // The debug detail is written before the error line, and only when debug is enabled. The
        // error event is always logged.
        if (this.logger.isDebugEnabled()) {
            this.logger.debug(debugMessage);
        }
        this.error(errorEvent);
    }

    @Override
    public org.slf4j.Logger getLogger() {
        return this.logger;
    }

    /**
     * Replaces only the slf4j target. The formatter already built and the configuration stay as
     * they are.
     */
    public void setLogger(org.slf4j.Logger logger) {
        this.logger = logger;
    }

    @Override
    public Boolean isDebugEnabled() {
        return this.logger.isDebugEnabled();
    }

    /**
     * Lazily creates the eventMessageFormatter from the configuration, with an obfuscator if an
     * obfuscator salt is configured.
     */
    private void checkConfiguration() {
        // The formatter is created once and then kept. Salt or product code changes made after the
        // first log call do not reach this logger.
        if (eventMessageFormatter == null) {
            if (loggerConfiguration.getObfuscatorSalt() != null) {
                Obfuscator obfuscator = new Obfuscator(loggerConfiguration.getObfuscatorSalt());
                this.eventMessageFormatter = new EventMessageFormatter(obfuscator, loggerConfiguration.getProductCode());
            } else {
                this.eventMessageFormatter = new EventMessageFormatter(loggerConfiguration.getProductCode());
            }
        }
    }
}
