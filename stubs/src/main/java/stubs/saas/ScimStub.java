// Stand-in for a SCIM service provider (SCIM 2.0, RFC 7643/7644, and SCIM 1.1) with an OAuth 2.0 token endpoint.
// In memory, over HTTP on localhost. A request path is <prefix>/Users[/id], <prefix>/Groups[/id], <prefix>/Schemas
// or <prefix>/token: a prefix ending in /v1 speaks SCIM 1.1, any other SCIM 2.0 (one store per version); a prefix
// starting with /open needs no credentials, any other needs Basic USER:PASSWORD or, after the scheme Bearer (in any
// case), a token (TOKEN, or one issued by the token endpoint for CLIENT_ID:CLIENT_SECRET with
// grant_type=client_credentials).
// Users and Groups: POST, GET by id, GET list with filter=<attribute> eq "<value>" and startIndex / count paging,
// PUT, PATCH (2.0 PatchOp add / replace / remove; 1.1 partial resource with meta.attributes to clear), DELETE.
// userName and group displayName are unique (409); group members must exist (400); unknown ids give 404.
// Schemas (2.0 only) lists the service's schemas from stubs/saas/scim-schemas.json.
package stubs.saas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves all requests from in-memory maps, one per SCIM version, with the store work synchronized
 * on the stub. Unlike a full SCIM provider, it ignores the sortBy, sortOrder, attributes and
 * excludedAttributes query parameters. It also sends no ETag header and no meta.version.
 */
public class ScimStub {

    public static final String USER = "scim-admin";
    public static final String PASSWORD = "scim-secret";
    public static final String TOKEN = "scim-token";
    public static final String CLIENT_ID = "scim-client";
    public static final String CLIENT_SECRET = "client-secret";

    static final String USERS = "Users";
    static final String GROUPS = "Groups";
    private static final String V2_LIST = "urn:ietf:params:scim:api:messages:2.0:ListResponse";
    private static final String V2_ERROR = "urn:ietf:params:scim:api:messages:2.0:Error";
    private static final String V2_PATCH = "urn:ietf:params:scim:api:messages:2.0:PatchOp";
    private static final String V1_CORE = "urn:scim:schemas:core:1.0";
    /**
     * Only a single eq comparison is understood. SCIM 2.0 also defines the operators ne, co, sw,
     * ew, pr, gt, ge, lt and le, the logical and, or and not, and grouping; any such filter gets
     * 400 invalidFilter here.
     */
    private static final Pattern FILTER = Pattern.compile("\\s*([\\w.:$-]+)\\s+eq\\s+\"((?:[^\"\\\\]|\\\\.)*)\"\\s*",
            Pattern.CASE_INSENSITIVE);

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final Map<String, Map<String, Map<String, ObjectNode>>> stores = new HashMap<>();
    /**
     * Issued tokens are never removed, so they keep working after the expires_in of 3600 seconds
     * that the token endpoint reports.
     */
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>(Arrays.asList(TOKEN)));

    private ScimStub(int port) throws IOException {
        server = StubServer.create(port, false);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ScimStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SCIM stand-in on http://localhost:" + stub.getPort() + " (/scim/v2, /scim/v1, /open/v2, /open/v1)");
    }

    public static ScimStub start(int port) throws IOException {
        return new ScimStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        int at = 0;
        while (at < segments.size() && !Arrays.asList(USERS, GROUPS, "Schemas", "token").contains(segments.get(at))) {
            at++;
        }
        List<String> prefix = segments.subList(0, Math.min(at, segments.size()));
        boolean v1 = !prefix.isEmpty() && prefix.get(prefix.size() - 1).equals("v1");
        try {
            if (at >= segments.size() || segments.size() > at + 2) {
                error(exchange, v1, 404, null, "No such endpoint: " + exchange.getRequestURI().getPath());
            } else if (segments.get(at).equals("token")) {
                token(exchange);
            } else if (!(!prefix.isEmpty() && prefix.get(0).equals("open")) && !authorized(exchange)) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"scim\", Bearer realm=\"scim\"");
                error(exchange, v1, 401, null, "Authorization failure: missing or invalid credentials");
            } else if (segments.get(at).equals("Schemas")) {
                if (v1 || !"GET".equals(exchange.getRequestMethod())) {
                    error(exchange, v1, 404, null, "Schemas are not served here");
                } else {
                    list(exchange, v1, schemas(), exchange.getRequestURI().getRawQuery());
                }
            } else {
                resource(exchange, v1, segments.get(at), segments.size() > at + 1 ? segments.get(at + 1) : null);
            }
        } catch (RuntimeException e) {
            error(exchange, v1, 500, null, e.toString());
        }
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || header.indexOf(' ') < 0) {
            return false;
        }
        String credentials = header.substring(header.indexOf(' ') + 1).trim();
        if (header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return (USER + ":" + PASSWORD).equals(decodeBasic(credentials));
        }
        return header.regionMatches(true, 0, "Bearer ", 0, 7) && tokens.contains(credentials);
    }

    private static String decodeBasic(String credentials) {
        try {
            return new String(Base64.getDecoder().decode(credentials), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** OAuth 2.0 token endpoint, client credentials grant, client authenticated with Basic. */
    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parameters(StubServer.readBody(exchange));
        // The client is authenticated only from the Basic header. OAuth 2.0 also lets a client
        // send client_id and client_secret as form parameters, but that gives 401 invalid_client
        // here.
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        ObjectNode body = JSON.createObjectNode();
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body.put("error", "invalid_request");
        } else if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)
                || !(CLIENT_ID + ":" + CLIENT_SECRET).equals(decodeBasic(header.substring(6).trim()))) {
            status = 401;
            body.put("error", "invalid_client");
        } else if (!"client_credentials".equals(form.get("grant_type"))) {
            status = 400;
            body.put("error", "unsupported_grant_type");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            body.put("access_token", token).put("token_type", "Bearer").put("expires_in", 3600);
            if (form.containsKey("scope")) {
                body.put("scope", form.get("scope"));
            }
        }
        StubServer.respond(exchange, status, "application/json", JSON.writeValueAsString(body));
    }

    private void resource(HttpExchange exchange, boolean v1, String type, String id) throws IOException {
        String method = exchange.getRequestMethod();
        String body = StubServer.readBody(exchange);
        synchronized (this) {
            Map<String, ObjectNode> store = store(v1, type);
            ObjectNode existing = id == null ? null : store.get(id);
            if (id == null && "GET".equals(method)) {
                String query = exchange.getRequestURI().getRawQuery();
                String filter = parameters(query).get("filter");
                List<JsonNode> found = new ArrayList<>();
                Matcher matcher = FILTER.matcher(filter == null ? "" : filter);
                if (filter != null && !matcher.matches()) {
                    error(exchange, v1, 400, "invalidFilter", "Unsupported filter: " + filter);
                    return;
                }
                for (ObjectNode candidate : store.values()) {
                    if (filter == null || matches(candidate, matcher.group(1), matcher.group(2).replaceAll("\\\\(.)", "$1"))) {
                        found.add(shown(candidate));
                    }
                }
                list(exchange, v1, found, query);
            } else if (id == null && "POST".equals(method)) {
                ObjectNode created = parse(exchange, v1, body);
                if (created != null && valid(exchange, v1, type, created, null)) {
                    String newId = UUID.randomUUID().toString();
                    String now = Instant.now().toString();
                    created.put("id", newId);
                    created.set("meta", JSON.createObjectNode().put("resourceType", type.substring(0, type.length() - 1))
                            .put("created", now).put("lastModified", now).put("location", location(exchange, newId)));
                    store.put(newId, created);
                    respond(exchange, v1, 201, shown(created));
                }
            } else if (existing == null) {
                error(exchange, v1, id == null ? 405 : 404, null,
                        id == null ? method + " is not allowed here" : "Resource " + id + " not found");
            } else if ("GET".equals(method)) {
                respond(exchange, v1, 200, shown(existing));
            } else if ("DELETE".equals(method)) {
                store.remove(id);
                for (ObjectNode group : store(v1, GROUPS).values()) {
                    for (int i = group.path("members").size() - 1; i >= 0; i--) {
                        if (id.equals(group.get("members").get(i).path("value").asText())) {
                            ((ArrayNode) group.get("members")).remove(i);
                        }
                    }
                }
                StubServer.respond(exchange, 204, null, null);
            } else if ("PUT".equals(method) || "PATCH".equals(method)) {
                ObjectNode sent = parse(exchange, v1, body);
                if (sent == null) {
                    return;
                }
                ObjectNode changed = existing.deepCopy();
                if ("PUT".equals(method)) {
                    changed.removeAll();
                    changed.setAll(sent);
                } else if (!(v1 ? patchV1(changed, sent) : patchV2(exchange, changed, sent))) {
                    return;
                }
                changed.put("id", id);
                changed.set("meta", existing.get("meta").deepCopy());
                ((ObjectNode) changed.get("meta")).put("lastModified", Instant.now().toString());
                if (valid(exchange, v1, type, changed, id)) {
                    store.put(id, changed);
                    respond(exchange, v1, 200, shown(changed));
                }
            } else {
                error(exchange, v1, 405, null, method + " is not allowed here");
            }
        }
    }

    private Map<String, ObjectNode> store(boolean v1, String type) {
        return stores.computeIfAbsent(v1 ? "1.1" : "2.0", v -> new HashMap<>())
                .computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** Required name present, unique among the others (ignoring case), members existing. */
    private boolean valid(HttpExchange exchange, boolean v1, String type, ObjectNode resource, String id)
            throws IOException {
        String nameAttribute = USERS.equals(type) ? "userName" : "displayName";
        String name = resource.path(nameAttribute).asText("");
        if (name.isEmpty()) {
            error(exchange, v1, 400, "invalidValue", nameAttribute + " is required");
            return false;
        }
        for (Map.Entry<String, ObjectNode> other : store(v1, type).entrySet()) {
            if (!other.getKey().equals(id) && name.equalsIgnoreCase(other.getValue().path(nameAttribute).asText())) {
                error(exchange, v1, 409, "uniqueness", nameAttribute + " '" + name + "' is already in use");
                return false;
            }
        }
        for (JsonNode member : resource.path("members")) {
            String memberId = member.path("value").asText();
            if (!store(v1, USERS).containsKey(memberId) && !store(v1, GROUPS).containsKey(memberId)) {
                error(exchange, v1, 400, "invalidValue", "member '" + memberId + "' does not exist");
                return false;
            }
        }
        return true;
    }

    /** SCIM 2.0 PatchOp: add, replace or remove on an attribute name, or add / replace with an object value. */
    private boolean patchV2(HttpExchange exchange, ObjectNode resource, ObjectNode patch) throws IOException {
        if (!patch.path("schemas").toString().contains(V2_PATCH) || !patch.path("Operations").isArray()) {
            error(exchange, false, 400, "invalidSyntax", "Expected a PatchOp message with Operations");
            return false;
        }
        for (JsonNode operation : patch.get("Operations")) {
            String op = operation.path("op").asText("").toLowerCase();
            // A path is used as one literal top-level attribute name. SCIM 2.0 paths can also name
            // a sub-attribute such as name.givenName or carry a value filter such as members[value
            // eq "x"]. This stub instead adds, replaces or removes a top-level key spelled exactly
            // like the whole path string.
            String path = operation.path("path").asText(null);
            JsonNode value = operation.get("value");
            if (path == null && value != null && value.isObject() && !op.equals("remove")) {
                for (Iterator<Map.Entry<String, JsonNode>> it = value.fields(); it.hasNext();) {
                    Map.Entry<String, JsonNode> field = it.next();
                    apply(resource, op, field.getKey(), field.getValue());
                }
            } else if (path != null && (op.equals("remove") || value != null)
                    && Arrays.asList("add", "replace", "remove").contains(op)) {
                apply(resource, op, path, value);
            } else {
                error(exchange, false, 400, path == null ? "noTarget" : "invalidValue", "Unsupported operation " + operation);
                return false;
            }
        }
        return true;
    }

    private static void apply(ObjectNode resource, String op, String attribute, JsonNode value) {
        JsonNode current = resource.get(attribute);
        if (op.equals("remove")) {
            resource.remove(attribute);
        } else if (op.equals("add") && current != null && current.isArray() && value.isArray()) {
            for (JsonNode element : value) {
                if (!contains(current, element)) {
                    ((ArrayNode) current).add(element);
                }
            }
        } else {
            resource.set(attribute, value);
        }
    }

    /** SCIM 1.1 PATCH: clears the attributes named in meta.attributes, then merges the rest of the body. */
    private static boolean patchV1(ObjectNode resource, ObjectNode patch) {
        for (JsonNode attribute : patch.path("meta").path("attributes")) {
            resource.remove(attribute.asText());
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = patch.fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> field = it.next();
            JsonNode current = resource.get(field.getKey());
            // A 1.1 body is merged field by field without checking its schemas, so unknown
            // attributes are stored as sent rather than rejected.
            if (Arrays.asList("schemas", "meta", "id").contains(field.getKey())) {
                continue;
            }
            if (field.getValue().isArray() && (current == null || current.isArray())) {
                ArrayNode merged = current == null ? JSON.createArrayNode() : (ArrayNode) current;
                for (JsonNode element : field.getValue()) {
                    if ("delete".equals(element.path("operation").asText())) {
                        for (int i = merged.size() - 1; i >= 0; i--) {
                            if (merged.get(i).path("value").equals(element.path("value"))) {
                                merged.remove(i);
                            }
                        }
                    } else if (!contains(merged, element)) {
                        merged.add(element);
                    }
                }
                resource.set(field.getKey(), merged);
            } else {
                resource.set(field.getKey(), field.getValue());
            }
        }
        return true;
    }

    private static boolean contains(JsonNode array, JsonNode element) {
        for (JsonNode present : array) {
            if (present.equals(element) || (element.has("value") && present.path("value").equals(element.get("value")))) {
                return true;
            }
        }
        return false;
    }

    /** attribute eq value, ignoring case; a dotted path or a multi-valued attribute matches on any value. */
    private static boolean matches(JsonNode resource, String attribute, String value) {
        List<JsonNode> nodes = new ArrayList<>(Collections.singletonList(resource));
        int colon = attribute.lastIndexOf(':');
        List<String> path = new ArrayList<>();
        if (colon > 0) {
            path.add(attribute.substring(0, colon));
        }
        path.addAll(Arrays.asList(attribute.substring(colon + 1).split("\\.")));
        for (String step : path) {
            List<JsonNode> next = new ArrayList<>();
            for (JsonNode node : nodes) {
                // Attribute names are matched case-sensitively here. SCIM treats attribute names
                // as case-insensitive, so a filter on username instead of userName finds nothing
                // in this stub.
                JsonNode child = node.isArray() ? null : node.get(step);
                for (JsonNode element : node.isArray() ? node : Collections.<JsonNode>emptyList()) {
                    if (element.has(step)) {
                        next.add(element.get(step));
                    }
                }
                if (child != null) {
                    next.add(child);
                }
            }
            nodes = next;
        }
        for (JsonNode node : nodes) {
            for (JsonNode leaf : node.isArray() ? node : Collections.singletonList(node)) {
                JsonNode text = leaf.isObject() ? leaf.get("value") : leaf;
                // Values are always compared ignoring case. SCIM compares case-exact attributes
                // such as id exactly, so this stub can match values a real provider would not.
                if (text != null && text.isValueNode() && text.asText().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<JsonNode> schemas() throws IOException {
        try (InputStream in = ScimStub.class.getResourceAsStream("scim-schemas.json")) {
            List<JsonNode> schemas = new ArrayList<>();
            JSON.readTree(in).forEach(schemas::add);
            return schemas;
        }
    }

    /** A list response of the page startIndex (from 1) / count (default: all) of the resources. */
    private static void list(HttpExchange exchange, boolean v1, List<JsonNode> resources, String query)
            throws IOException {
        Map<String, String> parameters = parameters(query);
        int startIndex = Math.max(1, number(parameters.get("startIndex"), 1));
        int count = Math.max(0, number(parameters.get("count"), Integer.MAX_VALUE));
        int from = Math.min(startIndex - 1, resources.size());
        List<JsonNode> page = resources.subList(from, (int) Math.min((long) from + count, resources.size()));
        ObjectNode body = JSON.createObjectNode();
        body.putArray("schemas").add(v1 ? V1_CORE : V2_LIST);
        body.put("totalResults", resources.size()).put("startIndex", startIndex).put("itemsPerPage", page.size());
        body.putArray("Resources").addAll(page);
        respond(exchange, v1, 200, body);
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static ObjectNode parse(HttpExchange exchange, boolean v1, String body) throws IOException {
        try {
            JsonNode node = JSON.readTree(body);
            if (node != null && node.isObject()) {
                return (ObjectNode) node;
            }
        } catch (IOException e) {
            // reported below
        }
        error(exchange, v1, 400, "invalidSyntax", "The request body is not a JSON object");
        return null;
    }

    /** What the service shows of a resource: all but the password. */
    private static JsonNode shown(ObjectNode resource) {
        ObjectNode copy = resource.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String location(HttpExchange exchange, String id) {
        return "http://localhost:" + exchange.getLocalAddress().getPort()
                + exchange.getRequestURI().getPath().replaceAll("/+$", "") + "/" + id;
    }

    private static Map<String, String> parameters(String text) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int equals = pair.indexOf('=');
            try {
                parameters.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return parameters;
    }

    private static void respond(HttpExchange exchange, boolean v1, int status, JsonNode body) throws IOException {
        StubServer.respond(exchange, status, v1 ? "application/json" : "application/scim+json",
                JSON.writeValueAsString(body));
    }

    /** The error response of the version: 2.0 urn:...:Error with detail, 1.1 {"Errors":[{description, code}]}. */
    private static void error(HttpExchange exchange, boolean v1, int status, String scimType, String detail)
            throws IOException {
        ObjectNode body = JSON.createObjectNode();
        if (v1) {
            body.putArray("Errors").addObject().put("description", detail).put("code", String.valueOf(status));
        } else {
            body.putArray("schemas").add(V2_ERROR);
            body.put("status", String.valueOf(status));
            if (scimType != null) {
                body.put("scimType", scimType);
            }
            body.put("detail", detail);
        }
        respond(exchange, v1, status, body);
    }
}
