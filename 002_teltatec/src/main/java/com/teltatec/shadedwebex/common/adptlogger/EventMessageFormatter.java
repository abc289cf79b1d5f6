package com.teltatec.shadedwebex.common.adptlogger;

import java.util.List;

/**
 * Formats an event message
 */
public class EventMessageFormatter {

    private Obfuscator obfuscator;

    private String productCode;

    public EventMessageFormatter(Obfuscator obfuscator, String productCode) {
        this.obfuscator = obfuscator;
        this.productCode = productCode;
    }

    public EventMessageFormatter(String productCode) {
        this.obfuscator = null;
        this.productCode = productCode;
    }

    /**
     * @param event is the event object containing the unformatted message
     * @return a formatted message with obfuscated parameters in the correct order
     */
    public String obfuscateParameters(Event event) {
        List<EventParameter> parameters = event.getParameters();

        // With no parameters the message is returned without going through String.format, so a
        // literal % in it is left alone.
        if ((parameters == null) || (parameters.size() == 0)) {
            return event.getMessage();
        }

        if (this.obfuscator == null) {
            String[] params = new String[parameters.size()];
            for (int i = 0; i < parameters.size(); i++) {
                params[i] = parameters.get(i).getValue();
            }
            // String.format throws an IllegalFormatException, a subclass of
            // IllegalArgumentException, when a specifier has no matching parameter. Extra
            // parameters are ignored.
            return String.format(event.getMessage(), (Object[]) params);
        }

        Object[] obfuscatedParameters = new Object[parameters.size()];
        for (int index = 0; index < parameters.size(); index++) {
            EventParameter parameter = parameters.get(index);
            if (parameter.isSensitive()) {
                obfuscatedParameters[index] = parameter.getValue(this.obfuscator);
            } else {
                obfuscatedParameters[index] = parameter.getValue();
            }
        }

        String eventMessage = String.format(event.getMessage(), obfuscatedParameters);
        return eventMessage;
    }

    /**
     * @param event is the event object containing the unformatted message
     * @return a fully formatted message, containing the event code and formatted parameters
     */
    public String format(Event event) {
        String message = obfuscateParameters(event);

        // Example: product "PRD", code "E1", message "x" gives "[PRD-E1] x". A null or empty code
        // gives "[PRD] x".
        Boolean gotEventCode = event.getCode() != null && event.getCode().length() > 0;
        if (gotEventCode) {
            message = String.format("[%s-%s] %s", this.productCode, event.getCode(), message);
        } else {
            message = String.format("[%s] %s", this.productCode, message);
        }

        return message;
    }

}
