/*
 * Exercises PingOneForCustomersOAuthClient against ClientCredentialsTokenStub, which is started
 * once for the whole class on port 0 and reached through the pingoneforcustomers.auth.host
 * property.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers.request_builder;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.saas.ClientCredentialsTokenStub;

public class PingOneForCustomersOAuthClientTest {

    @BeforeClass
    public static void startTokenStandIn() throws Exception {
        ClientCredentialsTokenStub stub = ClientCredentialsTokenStub.start(0);
        stub.addClient("env-1", "client-1", "secret-1");
        System.setProperty("pingoneforcustomers.auth.host", "localhost:" + stub.getPort());
    }

    @Test
    public void getsAFreshAccessTokenOnEveryCall() {
        // The constructor takes client id, secret, then environment id, while addClient takes
        // environment, client, secret.
        PingOneForCustomersOAuthClient client = new PingOneForCustomersOAuthClient("client-1", "secret-1", "env-1");
        String first = client.getAccessToken();
        assertNotNull(first);
        // A second call must return a different token, so the client keeps none between calls.
        assertNotEquals(first, client.getAccessToken());
    }

    @Test
    public void wrongCredentialsGiveNoToken() {
        // A rejected secret yields null, not an exception.
        assertNull(new PingOneForCustomersOAuthClient("client-1", "wrong", "env-1").getAccessToken());
    }
}
