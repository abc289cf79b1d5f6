// Stand-in for the Azure AD Graph API (api-version 1.6) of one tenant, TENANT, with the tenant's OAuth 2.0 token
// endpoint (part 005). In memory, over HTTPS on localhost; one server answers both the Graph paths /TENANT/... and
// POST /TENANT/oauth2/token, which issues a fresh token for CLIENT_ID:CLIENT_SECRET with the client credentials
// grant (form parameters). Every Graph request needs one of those tokens as a Bearer token and ?api-version=1.6.
// users, groups: POST, GET (a list in pages of PAGE_SIZE with odata.nextLink ...$skiptoken=X'<hex>'; $filter=<property>
// eq '<value>'), GET / PATCH / DELETE /{objectId} (users also by userPrincipalName). A new user needs accountEnabled,
// displayName, mailNickname, passwordProfile.password and a userPrincipalName in the tenant's domain; the
// userPrincipalName and immutableId are unique; schema extension properties must be registered. Errors come as
// {"odata.error":{"code","message":{"lang","value"}}}: 400 for invalid or duplicate values, 404 for unknown ids.
// groups/{id}/$links/members: GET (paged, links to directoryObjects/{id}/Microsoft.DirectoryServices.User), POST
// {"url": ".../users/{id}"}, DELETE /{userId}. users/{id}/$links/manager: PUT {"url": ".../users/{id}"}, DELETE.
// subscribedSkus: the tenant's two SKUs; users/{id}/assignLicense: addLicenses (SKUs and disabled plans of the
// tenant; the user needs a usageLocation) and removeLicenses. applications?$filter=appId eq '...': the registration
// of CLIENT_ID; applications/{objectId}/extensionProperties: GET, POST (creates extension_<appId hex>_<name>).
package stubs.saas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AzureGraphStub {

    public static final String TENANT = "example.onmicrosoft.com";
    public static final String CLIENT_ID = "5f1c2d3e-4a5b-4c6d-8e7f-90a1b2c3d4e5";
    public static final String CLIENT_SECRET = "graph-secret";
    public static final int PAGE_SIZE = 3;

    static final String GRAPH = "https://graph.windows.net/";
    private static final List<String> USER_PROPERTIES = Arrays.asList("accountEnabled", "city", "country",
            "department", "displayName", "facsimileTelephoneNumber", "givenName", "immutableId", "jobTitle",
            "mailNickname", "mobile", "otherMails", "passwordProfile", "physicalDeliveryOfficeName", "postalCode",
            "preferredLanguage", "state", "streetAddress", "surname", "telephoneNumber", "usageLocation",
            "userPrincipalName", "userType");
    private static final List<String> GROUP_PROPERTIES = Arrays.asList("description", "displayName", "mailEnabled",
            "mailNickname", "securityEnabled");
    private static final Pattern FILTER = Pattern.compile("(\\w+) eq '((?:[^']|'')*)'");
    private static final Pattern SKIP_TOKEN = Pattern.compile("X'([0-9A-F]{8})'");
    private static final Pattern EXTENSION = Pattern.compile("extension_[0-9a-f]{32}_\\w+");
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, ObjectNode> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, String> managers = new HashMap<>();
    private final Map<String, ArrayNode> licenses = new HashMap<>();
    private final ArrayNode skus = JSON.createArrayNode();
    private final ObjectNode application = JSON.createObjectNode();
    private final List<ObjectNode> extensionProperties = new ArrayList<>();

    private AzureGraphStub(int port) throws IOException {
        skus.add(sku("3c5b1a2e-0d4f-4e6a-8b7c-1a2b3c4d5e01", "DIRECTORY_BASIC", 25,
                "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c01", "MAIL", "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c02", "FILES"));
        skus.add(sku("3c5b1a2e-0d4f-4e6a-8b7c-1a2b3c4d5e02", "DIRECTORY_PREMIUM", 10,
                "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c03", "MAIL_PLUS", "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c04", "OFFICE",
                "9a8b7c6d-5e4f-4a3b-8c2d-1e0f9a8b7c05", "CONFERENCING"));
        application.put("odata.type", "Microsoft.DirectoryServices.Application").put("objectType", "Application")
                .put("objectId", UUID.randomUUID().toString()).put("appId", CLIENT_ID)
                .put("displayName", "Provisioning connector");
        server = StubServer.create(port, true);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AzureGraphStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Azure AD Graph stand-in on https://localhost:" + stub.getPort() + "/" + TENANT
                + " (client " + CLIENT_ID + " / " + CLIENT_SECRET + ")");
    }

    public static AzureGraphStub start(int port) throws IOException {
        return new AzureGraphStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** A user as GET /users/{id} shows it (with its assignedLicenses), or null. */
    public synchronized JsonNode user(String idOrUserPrincipalName) {
        ObjectNode user = findUser(idOrUserPrincipalName);
        return user == null ? null : userOut(user);
    }

    /** A group as GET /groups/{id} shows it, or null. */
    public synchronized JsonNode group(String id) {
        return groups.containsKey(id) ? groupOut(groups.get(id)) : null;
    }

    /** The objectId of the user's manager, or null. */
    public synchronized String managerOf(String userId) {
        return managers.get(userId);
    }

    /** The objectIds of the group's members, or null for an unknown group. */
    public synchronized List<String> membersOf(String groupId) {
        return members.containsKey(groupId) ? new ArrayList<String>(members.get(groupId)) : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(URLDecoder.decode(segment, "UTF-8"));
            }
        }
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        String body = StubServer.readBody(exchange);
        Answer answer;
        synchronized (this) {
            try {
                answer = route(exchange.getRequestMethod(), segments, query, body,
                        exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (IOException | RuntimeException e) {
                answer = error(500, "Service_InternalServerError", e.toString());
            }
        }
        StubServer.respond(exchange, answer.status, answer.body == null ? null : "application/json", answer.body);
    }

    private Answer route(String method, List<String> s, Map<String, String> query, String body, String authorization)
            throws IOException {
        // The service also accepts the tenant's object id or the alias myorganization in this
        // first segment; this stub takes only the TENANT domain name, ignoring case.
        if (s.isEmpty() || !TENANT.equalsIgnoreCase(s.get(0))) {
            return error(400, "Request_BadRequest", "Invalid domain name in the request url.");
        }
        if (s.size() == 3 && s.get(1).equals("oauth2") && s.get(2).equals("token") && "POST".equals(method)) {
            return token(parameters(body));
        }
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring(7).trim())) {
            return error(401, "Authentication_MissingOrMalformed", "Access Token missing or malformed.");
        }
        if (!"1.6".equals(query.get("api-version"))) {
            return error(400, "Request_BadRequest", "The specified api-version is invalid.");
        }
        List<String> r = s.subList(1, s.size());
        String collection = r.isEmpty() ? "" : r.get(0);
        if (collection.equals("users")) {
            return users(method, r, query, body);
        } else if (collection.equals("groups")) {
            return groups(method, r, query, body);
        } else if (collection.equals("subscribedSkus") && r.size() == 1 && "GET".equals(method)) {
            return ok(200, list(skusOut(), "subscribedSkus"));
        } else if (collection.equals("applications")) {
            return applications(method, r, query, body);
        }
        return error(400, "Request_UnsupportedQuery", "Unsupported request: " + method + " " + String.join("/", r));
    }

    /** OAuth 2.0 token endpoint, client credentials grant with the client's id and secret as form parameters. */
    private Answer token(Map<String, String> form) throws IOException {
        ObjectNode body = JSON.createObjectNode();
        if (!"client_credentials".equals(form.get("grant_type"))) {
            return new Answer(400, JSON.writeValueAsString(body.put("error", "unsupported_grant_type")));
        }
        if (!CLIENT_ID.equals(form.get("client_id")) || !CLIENT_SECRET.equals(form.get("client_secret"))) {
            return new Answer(401, JSON.writeValueAsString(body.put("error", "invalid_client")
                    .put("error_description", "Invalid client id or secret.")));
        }
        // The service issues signed JWT access tokens that stop working once they expire; this
        // stub issues random UUIDs and keeps every one valid for as long as it runs, whatever
        // expires_in says.
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        body.put("token_type", "Bearer").put("expires_in", "3599").put("resource", form.get("resource"))
                .put("access_token", token);
        return ok(200, body);
    }

    private Answer users(String method, List<String> r, Map<String, String> query, String body) throws IOException {
        if (r.size() == 1) {
            if ("GET".equals(method)) {
                return page(filter(users.values(), query, this::userOut), query, "users");
            }
            if ("POST".equals(method)) {
                ObjectNode user = object(body);
                Answer invalid = invalidUser(user, null);
                if (invalid != null) {
                    return invalid;
                }
                String id = UUID.randomUUID().toString();
                user.put("objectId", id);
                users.put(id, user);
                return ok(201, userOut(user));
            }
        }
        ObjectNode user = findUser(r.size() > 1 ? r.get(1) : "");
        if (user == null) {
            return notFound(r.size() > 1 ? r.get(1) : "");
        }
        String id = user.get("objectId").asText();
        if (r.size() == 2 && "GET".equals(method)) {
            return ok(200, userOut(user));
        } else if (r.size() == 2 && "PATCH".equals(method)) {
            ObjectNode changed = user.deepCopy();
            merge(changed, object(body));
            Answer invalid = invalidUser(changed, id);
            if (invalid != null) {
                return invalid;
            }
            users.put(id, changed);
            return new Answer(204, null);
        } else if (r.size() == 2 && "DELETE".equals(method)) {
            // The service moves a deleted user to its deleted items, where it can be restored for
            // a time; this stub drops the user for good, along with its licenses, manager links
            // and group memberships.
            users.remove(id);
            licenses.remove(id);
            managers.remove(id);
            managers.values().removeAll(Collections.singleton(id));
            for (Set<String> groupMembers : members.values()) {
                groupMembers.remove(id);
            }
            return new Answer(204, null);
        } else if (r.size() == 3 && r.get(2).equals("assignLicense") && "POST".equals(method)) {
            return assignLicense(user, object(body));
        } else if (r.size() == 4 && r.get(2).equals("$links") && r.get(3).equals("manager")) {
            if ("PUT".equals(method)) {
                String managerId = linkedId(object(body));
                if (managerId == null || !users.containsKey(managerId)) {
                    return notFound(String.valueOf(managerId));
                }
                if (managerId.equals(id)) {
                    return error(400, "Request_BadRequest", "A user cannot be their own manager.");
                }
                managers.put(id, managerId);
                return new Answer(204, null);
            } else if ("DELETE".equals(method)) {
                managers.remove(id);
                return new Answer(204, null);
            }
        }
        return error(400, "Request_UnsupportedQuery", "Unsupported request: " + method + " " + String.join("/", r));
    }

    /** Null when the user is valid; else the 400 answer. */
    private Answer invalidUser(ObjectNode user, String id) throws IOException {
        for (Iterator<String> names = user.fieldNames(); names.hasNext();) {
            String name = names.next();
            if (!name.equals("objectId") && !USER_PROPERTIES.contains(name) && !(EXTENSION.matcher(name).matches()
                    && extensionNamed(name) != null)) {
                return error(400, "Request_BadRequest",
                        "Property '" + name + "' does not exist on type 'Microsoft.DirectoryServices.User'.");
            }
        }
        for (String required : Arrays.asList("accountEnabled", "displayName", "mailNickname", "userPrincipalName")) {
            if (!user.hasNonNull(required)) {
                return invalidValue(required, "User");
            }
        }
        if (!user.get("accountEnabled").isBoolean()) {
            return invalidValue("accountEnabled", "User");
        }
        // Only a missing or empty password is rejected here; the service also applies its password
        // complexity rules.
        if (id == null && user.path("passwordProfile").path("password").asText("").isEmpty()) {
            return invalidValue("passwordProfile", "User");
        }
        String upn = user.get("userPrincipalName").asText();
        if (!upn.toLowerCase().endsWith("@" + TENANT)) {
            return error(400, "Request_BadRequest", "The domain portion of the userPrincipalName property is invalid."
                    + " You must use one of the verified domain names in your organization.");
        }
        for (String unique : Arrays.asList("userPrincipalName", "immutableId")) {
            for (ObjectNode other : users.values()) {
                if (user.hasNonNull(unique) && !other.get("objectId").asText().equals(id)
                        && user.get(unique).asText().equalsIgnoreCase(other.path(unique).asText(null))) {
                    return error(400, "Request_BadRequest",
                            "Another object with the same value for property " + unique + " already exists.");
                }
            }
        }
        return null;
    }

    private Answer assignLicense(ObjectNode user, ObjectNode request) throws IOException {
        String id = user.get("objectId").asText();
        ArrayNode assigned = licenses.containsKey(id) ? licenses.get(id).deepCopy() : JSON.createArrayNode();
        for (JsonNode skuId : request.path("removeLicenses")) {
            if (findSku(skuId.asText()) == null) {
                return invalidLicense(skuId.asText());
            }
            removeLicense(assigned, skuId.asText());
        }
        for (JsonNode license : request.path("addLicenses")) {
            JsonNode sku = findSku(license.path("skuId").asText());
            if (sku == null) {
                return invalidLicense(license.path("skuId").asText());
            }
            if (!user.hasNonNull("usageLocation")) {
                return error(400, "Request_BadRequest",
                        "License assignment cannot be done for user with invalid usage location.");
            }
            for (JsonNode plan : license.path("disabledPlans")) {
                if (!sku.path("servicePlans").toString().contains("\"" + plan.asText() + "\"")) {
                    return error(400, "Request_BadRequest",
                            "The service plan " + plan.asText() + " is not part of the SKU " + sku.get("skuId").asText() + ".");
                }
            }
            // Nothing here checks prepaidUnits: the service rejects an assignment once all of a
            // SKU's units are consumed, while this stub accepts any number of assignments.
            removeLicense(assigned, sku.get("skuId").asText());
            assigned.add(JSON.createObjectNode().put("skuId", sku.get("skuId").asText())
                    .set("disabledPlans", license.path("disabledPlans").isArray()
                            ? license.get("disabledPlans").deepCopy() : JSON.createArrayNode()));
        }
        licenses.put(id, assigned);
        return ok(200, userOut(user));
    }

    private Answer groups(String method, List<String> r, Map<String, String> query, String body) throws IOException {
        if (r.size() == 1) {
            if ("GET".equals(method)) {
                return page(filter(groups.values(), query, this::groupOut), query, "groups");
            }
            if ("POST".equals(method)) {
                ObjectNode group = object(body);
                group.remove("objectId");
                Answer invalid = invalidGroup(group);
                if (invalid != null) {
                    return invalid;
                }
                String id = UUID.randomUUID().toString();
                group.put("objectId", id);
                groups.put(id, group);
                members.put(id, new LinkedHashSet<String>());
                return ok(201, groupOut(group));
            }
        }
        String id = r.size() > 1 ? r.get(1) : "";
        ObjectNode group = groups.get(id);
        if (group == null) {
            return notFound(id);
        }
        if (r.size() == 2 && "GET".equals(method)) {
            return ok(200, groupOut(group));
        } else if (r.size() == 2 && "PATCH".equals(method)) {
            ObjectNode changed = group.deepCopy();
            ObjectNode sent = object(body);
            sent.remove("objectId");
            merge(changed, sent);
            Answer invalid = invalidGroup(changed);
            if (invalid != null) {
                return invalid;
            }
            groups.put(id, changed);
            return new Answer(204, null);
        } else if (r.size() == 2 && "DELETE".equals(method)) {
            groups.remove(id);
            members.remove(id);
            return new Answer(204, null);
        } else if (r.size() >= 4 && r.get(2).equals("$links") && r.get(3).equals("members")) {
            Set<String> groupMembers = members.get(id);
            if (r.size() == 4 && "GET".equals(method)) {
                List<JsonNode> links = new ArrayList<>();
                for (String member : groupMembers) {
                    // Every member link is typed as a User here; in the service, a group's members
                    // can also be groups or contacts, with links typed to match.
                    links.add(JSON.createObjectNode().put("url",
                            GRAPH + TENANT + "/directoryObjects/" + member + "/Microsoft.DirectoryServices.User"));
                }
                return page(links, query, "groups/" + id + "/$links/members");
            } else if (r.size() == 4 && "POST".equals(method)) {
                String member = linkedId(object(body));
                // Only users can be added as members here, while the service also accepts groups
                // and contacts.
                if (member == null || !users.containsKey(member)) {
                    return notFound(String.valueOf(member));
                }
                if (!groupMembers.add(member)) {
                    return error(400, "Request_BadRequest", "One or more added object references already exist"
                            + " for the following modified properties: 'members'.");
                }
                return new Answer(204, null);
            } else if (r.size() == 5 && "DELETE".equals(method)) {
                return groupMembers.remove(r.get(4)) ? new Answer(204, null) : notFound(r.get(4));
            }
        }
        return error(400, "Request_UnsupportedQuery", "Unsupported request: " + method + " " + String.join("/", r));
    }

    /** Null when the group is a valid security group; else the 400 answer. */
    private Answer invalidGroup(ObjectNode group) throws IOException {
        for (Iterator<String> names = group.fieldNames(); names.hasNext();) {
            String name = names.next();
            if (!name.equals("objectId") && !GROUP_PROPERTIES.contains(name)) {
                return error(400, "Request_BadRequest",
                        "Property '" + name + "' does not exist on type 'Microsoft.DirectoryServices.Group'.");
            }
        }
        for (String required : Arrays.asList("displayName", "mailNickname", "mailEnabled", "securityEnabled")) {
            if (!group.hasNonNull(required) || group.get(required).asText().isEmpty()) {
                return invalidValue(required, "Group");
            }
        }
        if (group.get("mailEnabled").asBoolean() || !group.get("securityEnabled").asBoolean()) {
            return error(400, "Request_BadRequest", "Only security groups without mail can be created.");
        }
        return null;
    }

    private Answer applications(String method, List<String> r, Map<String, String> query, String body)
            throws IOException {
        if (r.size() == 1 && "GET".equals(method)) {
            return page(filter(Collections.singletonList(application), query, ObjectNode::deepCopy), query,
                    "applications");
        }
        if (r.size() != 3 || !r.get(2).equals("extensionProperties")) {
            return error(400, "Request_UnsupportedQuery", "Unsupported request: " + method + " " + String.join("/", r));
        }
        if (!r.get(1).equals(application.get("objectId").asText())) {
            return notFound(r.get(1));
        }
        if ("GET".equals(method)) {
            return ok(200, list(new ArrayList<JsonNode>(extensionProperties), "extensionProperties"));
        }
        ObjectNode sent = object(body);
        String name = sent.path("name").asText("");
        // Only String properties that target User pass here; the service also takes other data
        // types, such as Boolean, Integer, DateTime and Binary, and other targets, such as Group.
        if (!name.matches("\\w{1,100}") || !"String".equals(sent.path("dataType").asText())
                || !sent.path("targetObjects").toString().contains("\"User\"")) {
            return invalidValue(name.isEmpty() ? "name" : "dataType", "ExtensionProperty");
        }
        String fullName = "extension_" + CLIENT_ID.replace("-", "") + "_" + name;
        if (extensionNamed(fullName) != null) {
            return error(400, "Request_BadRequest", "Property with name '" + fullName + "' already exists.");
        }
        ObjectNode extension = JSON.createObjectNode().put("odata.type", "Microsoft.DirectoryServices.ExtensionProperty")
                .put("objectType", "ExtensionProperty").put("objectId", UUID.randomUUID().toString())
                .put("name", fullName).put("dataType", "String")
                .put("appDisplayName", application.get("displayName").asText());
        extension.set("targetObjects", sent.get("targetObjects").deepCopy());
        extensionProperties.add(extension);
        return ok(201, extension);
    }

    /** The objects matching the $filter (property eq 'value', ignoring case), in the form shown. */
    private List<JsonNode> filter(Collection<ObjectNode> objects, Map<String, String> query, Shown shown) {
        String filter = query.get("$filter");
        Matcher matcher = FILTER.matcher(filter == null ? "" : filter);
        List<JsonNode> found = new ArrayList<>();
        for (ObjectNode object : objects) {
            JsonNode out = shown.show(object);
            if (filter == null || (matcher.matches() && matcher.group(2).replace("''", "'")
                    .equalsIgnoreCase(out.path(matcher.group(1)).asText(null)))) {
                found.add(out);
            }
        }
        return found;
    }

    /** One page of the list, from the $skiptoken on, with the link to the next page when there is one. */
    private Answer page(List<JsonNode> all, Map<String, String> query, String path) throws IOException {
        // Only one "property eq 'value'" clause is understood here; the service also supports
        // startswith and combines clauses with and / or, where this stub answers 400.
        if (query.containsKey("$filter") && !FILTER.matcher(query.get("$filter")).matches()) {
            return error(400, "Request_UnsupportedQuery", "Unsupported filter: " + query.get("$filter"));
        }
        int from = 0;
        if (query.containsKey("$skiptoken")) {
            Matcher matcher = SKIP_TOKEN.matcher(query.get("$skiptoken"));
            if (!matcher.matches()) {
                return error(400, "Request_BadRequest", "Invalid skip token " + query.get("$skiptoken") + ".");
            }
            from = Math.min(all.size(), Integer.parseInt(matcher.group(1), 16));
        }
        // The service returns 100 objects a page by default and honours $top; this stub always
        // cuts pages of PAGE_SIZE and ignores $top.
        int to = Math.min(all.size(), from + PAGE_SIZE);
        ObjectNode out = list(all.subList(from, to), path);
        if (to < all.size()) {
            // The token holds the index of the next page's first entry in hex, for example
            // X'00000003' after the first page of three; the service's skip tokens are opaque
            // values that clients cannot build themselves.
            out.put("odata.nextLink", path + "?$skiptoken=X'" + String.format("%08X", to) + "'");
        }
        return ok(200, out);
    }

    private ObjectNode list(List<JsonNode> values, String path) {
        ObjectNode out = JSON.createObjectNode().put("odata.metadata", GRAPH + TENANT + "/$metadata#" + path);
        out.putArray("value").addAll(values);
        return out;
    }

    private ObjectNode userOut(ObjectNode user) {
        ObjectNode out = JSON.createObjectNode().put("odata.type", "Microsoft.DirectoryServices.User")
                .put("objectType", "User");
        out.setAll(user);
        out.remove("passwordProfile");
        out.set("assignedLicenses", licenses.containsKey(user.get("objectId").asText())
                ? licenses.get(user.get("objectId").asText()).deepCopy() : JSON.createArrayNode());
        return out;
    }

    private ObjectNode groupOut(ObjectNode group) {
        ObjectNode out = JSON.createObjectNode().put("odata.type", "Microsoft.DirectoryServices.Group")
                .put("objectType", "Group");
        return out.setAll(group);
    }

    /** The subscribed SKUs, with the units their assignments consume. */
    private List<JsonNode> skusOut() {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode sku : skus) {
            int consumed = 0;
            for (ArrayNode assigned : licenses.values()) {
                consumed += assigned.toString().contains("\"" + sku.get("skuId").asText() + "\"") ? 1 : 0;
            }
            out.add(((ObjectNode) sku.deepCopy()).put("consumedUnits", consumed));
        }
        return out;
    }

    private static ObjectNode sku(String skuId, String partNumber, int units, String... plans) {
        ObjectNode sku = JSON.createObjectNode().put("odata.type", "Microsoft.DirectoryServices.SubscribedSku")
                .put("objectId", UUID.randomUUID().toString()).put("skuId", skuId).put("skuPartNumber", partNumber)
                .put("capabilityStatus", "Enabled").put("appliesTo", "User");
        sku.putObject("prepaidUnits").put("enabled", units);
        ArrayNode servicePlans = sku.putArray("servicePlans");
        for (int i = 0; i < plans.length; i += 2) {
            servicePlans.addObject().put("servicePlanId", plans[i]).put("servicePlanName", plans[i + 1]);
        }
        return sku;
    }

    private JsonNode findSku(String skuId) {
        for (JsonNode sku : skus) {
            if (sku.get("skuId").asText().equalsIgnoreCase(skuId)) {
                return sku;
            }
        }
        return null;
    }

    private static void removeLicense(ArrayNode assigned, String skuId) {
        for (int i = assigned.size() - 1; i >= 0; i--) {
            if (assigned.get(i).path("skuId").asText().equalsIgnoreCase(skuId)) {
                assigned.remove(i);
            }
        }
    }

    private ObjectNode findUser(String idOrUserPrincipalName) {
        if (users.containsKey(idOrUserPrincipalName)) {
            return users.get(idOrUserPrincipalName);
        }
        for (ObjectNode user : users.values()) {
            if (idOrUserPrincipalName.equalsIgnoreCase(user.path("userPrincipalName").asText())) {
                return user;
            }
        }
        return null;
    }

    private ObjectNode extensionNamed(String name) {
        for (ObjectNode extension : extensionProperties) {
            if (extension.get("name").asText().equals(name)) {
                return extension;
            }
        }
        return null;
    }

    /** The id at the end of a link {"url": ".../users/{id}"} (or directoryObjects/{id}). */
    private static String linkedId(ObjectNode link) {
        Matcher matcher = Pattern.compile("/(?:users|directoryObjects)/([^/?]+)$").matcher(link.path("url").asText());
        return matcher.find() ? matcher.group(1) : null;
    }

    /** PATCH semantics: the sent properties replace the stored ones; null removes one. */
    private static void merge(ObjectNode target, ObjectNode sent) {
        for (Iterator<Map.Entry<String, JsonNode>> fields = sent.fields(); fields.hasNext();) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (field.getValue().isNull()) {
                target.remove(field.getKey());
            } else {
                target.set(field.getKey(), field.getValue());
            }
        }
    }

    private static ObjectNode object(String body) throws IOException {
        JsonNode node = body.isEmpty() ? null : JSON.readTree(body);
        return node instanceof ObjectNode ? (ObjectNode) node : JSON.createObjectNode();
    }

    private static Map<String, String> parameters(String encoded) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                parameters.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return parameters;
    }

    private static Answer ok(int status, JsonNode body) throws IOException {
        return new Answer(status, JSON.writeValueAsString(body));
    }

    private static Answer notFound(String id) throws IOException {
        return error(404, "Request_ResourceNotFound", "Resource '" + id
                + "' does not exist or one of its queried reference-property objects are not present.");
    }

    private static Answer invalidValue(String property, String type) throws IOException {
        return error(400, "Request_BadRequest",
                "Invalid value specified for property '" + property + "' of resource '" + type + "'.");
    }

    private static Answer invalidLicense(String skuId) throws IOException {
        return error(400, "Request_BadRequest", "License " + skuId + " does not correspond to a valid company License.");
    }

    private static Answer error(int status, String code, String message) throws IOException {
        ObjectNode body = JSON.createObjectNode();
        body.putObject("odata.error").put("code", code).putObject("message").put("lang", "en").put("value", message);
        return new Answer(status, JSON.writeValueAsString(body));
    }

    private interface Shown {
        JsonNode show(ObjectNode stored);
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
