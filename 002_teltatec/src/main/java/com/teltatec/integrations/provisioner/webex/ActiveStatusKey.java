/*
 * Lists three activation states, each with a label string identical to its constant name; for
 * example, ACTIVATED has the label "ACTIVATED".
 */
package com.teltatec.integrations.provisioner.webex;

public enum ActiveStatusKey
{
    ACTIVATED("ACTIVATED"),

    REQUEST_TO_ACTIVATE("REQUEST_TO_ACTIVATE"),

    DEACTIVATED("DEACTIVATED");

    private String label;

    ActiveStatusKey(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

}
