package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

import java.util.List;

public class EventMessageFormatter {

    private String productCode;
    private Obfuscator obfuscator;

    public EventMessageFormatter(Obfuscator obfuscator, String productCode) {
        this.obfuscator = obfuscator;
        this.productCode = productCode;
    }

    public EventMessageFormatter(String productCode) {
        this.obfuscator = null;
        this.productCode = productCode;
    }

    public String obfuscateParameters(Event event) {
        String eventMessage = "";
        List<EventParameter> parameters = event.getParameters();
        if (parameters != null && parameters.size() != 0) {
            if (obfuscator == null) {
                Object[] params = new String[parameters.size()];
                for (int i = 0; i < parameters.size(); i++) {
                    params[i] = parameters.get(i).getValue();
                }
                eventMessage = String.format(event.getMessage(), params);
            } else {
                Object[] obfuscatedParameters = new Object[parameters.size()];
                for (int index = 0; index < parameters.size(); index++) {
                    EventParameter parameter = parameters.get(index);
                    obfuscatedParameters[index] = parameter.isSensitive() ? parameter.getValue(obfuscator) : parameter.getValue();
                }
                eventMessage = String.format(event.getMessage(), obfuscatedParameters);
            }
        } else {
            return event.getMessage();
        }
        return eventMessage;
    }

    public String format(Event event) {
        String message = obfuscateParameters(event);
        Boolean gotEventCode = event.getCode() != null && event.getCode().length() > 0;
        if (gotEventCode) {
            // For product code ABC, code 42 and message "User bob added" this gives "[ABC-42] User
            // bob added"; a null or empty code gives "[ABC] User bob added".
            message = String.format("[%s-%s] %s", productCode, event.getCode(), message);
        } else {
            message = String.format("[%s] %s", productCode, message);
        }
        return message;
    }

}
