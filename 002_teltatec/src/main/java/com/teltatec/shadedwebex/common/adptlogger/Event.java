package com.teltatec.shadedwebex.common.adptlogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable event whose setters return this, so calls can be chained. message is a String.format
 * pattern, and parameters fill its specifiers in list order.
 */
public class Event {

    private String message;

    private String code;

    private Throwable exception;

    private List<EventParameter> parameters;

    public Event() {
    }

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
        return this.code;
    }

    public Event setCode(String code) {
        this.code = code;

        return this;
    }

    public List<EventParameter> getParameters() {
        return this.parameters;
    }

    /**
     * @param parameters - Call this method if you already have instances of 'EventParameter'.
     *                   Otherwise use 'Event.addParameter' or 'Event.addSensitiveParameter'.
     * @return Instance of Event
     */
    public Event setParameters(List<EventParameter> parameters) {
        // The list is stored as given. Later addParameter and addSensitiveParameter calls append
        // to that same list, so it must be modifiable.
        this.parameters = parameters;

        return this;
    }

    /**
     * @param parameters - Call this method if you already have instances of 'EventParameter'.
     *                   Replaces the current parameters with a new list of the given ones.
     * @return Instance of Event
     */
    public Event setParameters(EventParameter... parameters) {
        // Copies into a new ArrayList so that later add calls can append. A call with no arguments
        // leaves an empty list.
        List<EventParameter> parametersList = new ArrayList<>();

        for (EventParameter parameter : parameters) {
            parametersList.add(parameter);
        }

        this.parameters = parametersList;

        return this;
    }

    /**
     * @param parameter - Call this method to fill the List with 'EventParameter', determined by
     *                  the value. All parameters added by this specific method are going to be
     *                  instances of 'EventParameter', with the sensitivity already set to true.
     * @return Instance of Event
     */
    public Event addSensitiveParameter(String parameter) {
        // The list is created on the first add, so an event without parameters keeps null. The
        // formatter treats null the same as an empty list.
        if (this.parameters == null) this.parameters = new ArrayList<>();
        EventParameter param = new EventParameter(parameter);
        param.setSensitive(true);

        this.parameters.add(param);

        return this;
    }

    /**
     * @param parameter - Call this method to fill the List with 'EventParameter', determined by
     *                  the value. All parameters added by this specific method are going to be
     *                  instances of 'EventParameter', with the sensitivity already set to false.
     * @return Instance of Event
     */
    public Event addParameter(String parameter) {
        if (this.parameters == null) this.parameters = new ArrayList<>();
        EventParameter param = new EventParameter(parameter);
        param.setSensitive(false);

        this.parameters.add(param);

        return this;
    }

}
