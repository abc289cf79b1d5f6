// Stand-in for the OAuth 2.0 token endpoint of the pingoneforcustomers service (part 007): HTTPS on localhost,
// POST /{environmentId}/as/token with the client credentials grant and Basic client authentication. It knows its
// starting client and the clients registered with it (per environment), refuses any other credentials or grant, and
// issues a fresh token for each accepted request.
package stubs.saas;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientCredentialsTokenStub {

    /** The client the stand-in starts with, in its environment. */
    public static final String ENVIRONMENT_ID = "stub-environment";
    public static final String CLIENT_ID = "stub-client-id";
    public static final String CLIENT_SECRET = "stub-client-secret";

    private static final Pattern TOKEN_PATH = Pattern.compile("/([^/]+)/as/token");
    private static final int EXPIRES_IN_SECONDS = 3600;

    /** Secrets by environment id and client id ("environmentId/clientId"). */
    private final Map<String, String> secrets = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    private ClientCredentialsTokenStub(int port) throws IOException {
        addClient(ENVIRONMENT_ID, CLIENT_ID, CLIENT_SECRET);
        server = StubServer.create(port, true);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on localhost:port (0 = a free port). */
    public static ClientCredentialsTokenStub start(int port) throws IOException {
        return new ClientCredentialsTokenStub(port);
    }

    /** args: port [environmentId:clientId:secret ...] (the clients the stand-in accepts). */
    public static void main(String[] args) throws IOException {
        ClientCredentialsTokenStub stub = start(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] client = args[i].split(":", 3);
            stub.addClient(client[0], client[1], client[2]);
        }
        System.out.println("ClientCredentialsTokenStub: https://localhost:" + stub.getPort() + "/{environmentId}/as/token"
                + " (environment " + ENVIRONMENT_ID + ", client " + CLIENT_ID + ", secret " + CLIENT_SECRET + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void addClient(String environmentId, String clientId, String secret) {
        secrets.put(environmentId + "/" + clientId, secret);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = TOKEN_PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches() || !"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 404, "not_found", "no such endpoint: " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath());
            return;
        }
        Map<String, String> form = form(StubServer.readBody(exchange));
        String[] credentials = basicCredentials(exchange.getRequestHeaders().getFirst("Authorization"));
        String secret = credentials == null ? null : secrets.get(path.group(1) + "/" + credentials[0]);
        if (secret == null || !secret.equals(credentials[1])) {
            error(exchange, 401, "invalid_client", "unknown client or wrong secret");
        } else if (!"client_credentials".equals(form.get("grant_type"))) {
            error(exchange, 400, "unsupported_grant_type", "Unsupported grant type: " + form.get("grant_type"));
        } else {
            Map<String, Object> token = new LinkedHashMap<String, Object>();
            token.put("access_token", UUID.randomUUID().toString());
            token.put("token_type", "Bearer");
            token.put("expires_in", EXPIRES_IN_SECONDS);
            token.put("scope", form.get("scope"));
            StubServer.respond(exchange, 200, "application/json", new ObjectMapper().writeValueAsString(token));
        }
    }

    /** The client id and secret of a Basic authorization header, or null. */
    private static String[] basicCredentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The part before the first colon is taken as the client id and the rest as the secret,
        // with no form-decoding. The OAuth 2.0 standard has the client form-urlencode both before
        // Basic encoding and the server decode them. Here, an id or secret that holds characters
        // such as ':' or '%' is compared in its encoded form.
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void error(HttpExchange exchange, int status, String error, String description) throws IOException {
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("error", error);
        body.put("error_description", description);
        StubServer.respond(exchange, status, "application/json", new ObjectMapper().writeValueAsString(body));
    }
}
