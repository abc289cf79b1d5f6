/*
 * Carries a log message template, an optional code, ordered parameters and an optional Throwable,
 * built up through chained setters that return this. Parameter order must match the placeholders
 * in the message, since the formatter passes them to String.format in list order.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

import java.util.ArrayList;
import java.util.List;

public class Event {

    private String message;
    private String code;
    private List<EventParameter> parameters;
    private Throwable exception;

    public String getMessage() {
        return message;
    }

    public Event setMessage(String message) {
        this.message = message;
        return this;
    }

    public Throwable getException() {
        return exception;
    }

    public Event setException(Throwable exception) {
        this.exception = exception;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Event setCode(String code) {
        this.code = code;
        return this;
    }

    public List<EventParameter> getParameters() {
        return parameters;
    }

    /**
     * Keeps the caller's list itself, so later add calls append to that same list.
     */
    public Event setParameters(List<EventParameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    /**
     * Copies the varargs into a fresh ArrayList, so the list can grow with later add calls.
     */
    public Event setParameters(EventParameter ...parameters) {
        List<EventParameter> parametersList = new ArrayList<>();
        for (EventParameter parameter:parameters) {
            parametersList.add(parameter);
        }
        this.parameters = parametersList;
        return this;
    }

    /**
     * Creates the list on first use; the parameter is flagged sensitive so the formatter can hash
     * it.
     */
    public Event addSensitiveParameter(String value) {
        if (parameters == null) {
            parameters = new ArrayList<>();
        }
        EventParameter param = new EventParameter(value);
        param.setSensitive(true);
        parameters.add(param);
        return this;
    }

    public Event addParameter(String value) {
        if (parameters == null) {
            parameters = new ArrayList<>();
        }
        EventParameter param = new EventParameter(value);
        param.setSensitive(false);
        parameters.add(param);
        return this;
    }

}
