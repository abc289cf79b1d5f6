package com.teltatec.integrations.provisioner.webex;

import com.teltatec.saas.definition.webex.SaasUserApi;

/**
 * Provides the provisioner instance application layer access to the SaaS connector.
 * 
 *
 */
public interface SaasFactory
{

    /**
     * Returns an instance of user API to allow the provisioner to communicate with WebEx.
     * 
     * @return UserApi instance
     */
    SaasUserApi make();
}
