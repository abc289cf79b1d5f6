package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

import org.slf4j.LoggerFactory;

public class AdptLogger implements Logger {

    /**
     * Transient, so it is left out when the object is serialized; setLogger can replace it.
     */
    private transient org.slf4j.Logger logger;
    private LoggerConfiguration loggerConfiguration;
    /**
     * Null until the first logging call; created once, so later salt changes in the configuration
     * are not seen.
     */
    private EventMessageFormatter eventMessageFormatter;

    public AdptLogger(String requestID, LoggerConfiguration configuration) {
        logger = LoggerFactory.getLogger(requestID);
        loggerConfiguration = configuration;
    }


    public void error(Event errorEvent) throws IllegalArgumentException {
        checkConfiguration();
        String errorMessage = eventMessageFormatter.format(errorEvent);
        logger.error(errorMessage, errorEvent.getException());
    }

    /**
     * Unlike error and info, the message carries no product code prefix.
     */
    public void warn(Event warnEvent) throws IllegalArgumentException {
        checkConfiguration();
        String warnMessage = eventMessageFormatter.obfuscateParameters(warnEvent);
        logger.warn(warnMessage, warnEvent.getException());
    }

    public void info(Event infoEvent) throws IllegalArgumentException {
        checkConfiguration();
        String infoMessage = eventMessageFormatter.format(infoEvent);
        logger.info(infoMessage, infoEvent.getException());
    }

    public void debug(Event debugEvent) throws IllegalArgumentException {
        checkConfiguration();
        String debugMessage = eventMessageFormatter.obfuscateParameters(debugEvent);
        logger.debug(debugMessage, debugEvent.getException());
    }

    /**
     * checkConfiguration still runs here although the text goes to slf4j unchanged.
     */
    public void debug(String message) throws IllegalArgumentException {
        checkConfiguration();
        logger.debug(message);
    }

    public void debug(String message, Throwable t) throws IllegalArgumentException {
        checkConfiguration();
        logger.debug(message, t);
    }

    public void debug(String message, Object[] argArray) throws IllegalArgumentException {
        checkConfiguration();
        logger.debug(message, argArray);
    }

    public void trace(Event traceEvent) throws IllegalArgumentException {
        checkConfiguration();
        String traceMessage = eventMessageFormatter.obfuscateParameters(traceEvent);
        logger.trace(traceMessage, traceEvent.getException());
    }

    /**
     * With debug enabled only the debug string is written and the info event is skipped; that
     * branch also bypasses checkConfiguration.
     */
    public void logInfoOrDebug(Event infoMessage, String debugMessage) {
        if (logger.isDebugEnabled()) {
            logger.debug(debugMessage);
        } else {
            this.info(infoMessage);
        }
    }

    /**
     * The error event is always logged; the debug string goes before it only when debug is
     * enabled.
     */
    public void logErrorAndDebug(Event errorMessage, String debugMessage) {
        if (logger.isDebugEnabled()) {
            logger.debug(debugMessage);
        }
        this.error(errorMessage);
    }

    /**
     * Get the logger
     *
     * @return slf4j logger
     */
    @Override
    public org.slf4j.Logger getLogger() {
        return logger;
    }

    /**
     * Set the logger
     *
     * @param logger - logger
     */
    public void setLogger(org.slf4j.Logger logger) {
        this.logger = logger;
    }

    public Boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    private void checkConfiguration() {
        if (eventMessageFormatter == null) {
            if (loggerConfiguration.getObfuscatorSalt() != null) {
                Obfuscator obfuscator = new Obfuscator(loggerConfiguration.getObfuscatorSalt());
                eventMessageFormatter = new EventMessageFormatter(obfuscator, loggerConfiguration.getProductCode());
            } else {
                eventMessageFormatter = new EventMessageFormatter(loggerConfiguration.getProductCode());
            }
        }
    }

}
