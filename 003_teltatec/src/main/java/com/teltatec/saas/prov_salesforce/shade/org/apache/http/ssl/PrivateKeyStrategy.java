package com.teltatec.saas.prov_salesforce.shade.org.apache.http.ssl;

import java.net.Socket;
import java.util.Map;

/**
 * A generalized way of determining a private key alias for SSL authentication.
 */
public interface PrivateKeyStrategy {

    /**
     * Returns the alias to use for this socket, chosen from the given aliases.
     */
    String chooseAlias(Map<String, PrivateKeyDetails> aliases, Socket socket);

}
