// Stand-in for the Salesforce REST API (parts 001 and 003), over HTTPS on localhost, in memory: the OAuth refresh-token
// grant at /services/oauth2/token, and under /services/data/vNN.N/ the sobjects calls (create, read, PATCH, DELETE,
// describe, lookup by a field value) and SOQL queries (SELECT fields FROM object [WHERE field = value [AND ...]]
// [LIMIT n]; a condition may name a field of the record a reference points at, as PermissionSet.IsOwnedByProfile) with
// nextRecordsUrl paging. Records are kept per object type, described by the schemas declared below; a unique field
// refuses a value another record holds, a reference field an id that names no record. A deleted group takes its
// member rows with it. A new User gets its UserLogin (the frozen state); a User's UserType comes from
// its profile and its AccountId from its contact. Every data call needs a bearer token that the grant issued (or the
// initial one), otherwise 401.
package stubs.saas;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesforceStub {

    /** The connected app and the user's refresh token that the org starts with; the initial access token is valid. */
    public static final String CLIENT_ID = "stub-client-id";
    public static final String CLIENT_SECRET = "stub-client-secret";
    public static final String REFRESH_TOKEN = "stub-refresh-token";
    public static final String ACCESS_TOKEN = "stub-access-token";

    private static final String JSON = "application/json;charset=UTF-8";
    private static final Pattern DATA_PATH = Pattern.compile("/services/data/(v\\d+\\.\\d+)(/.*)");
    /**
     * Only a list of the type's own fields, one FROM type, = or != conditions joined by AND, and
     * LIMIT are understood here. Salesforce SOQL also takes ORDER BY, OFFSET, OR, LIKE, IN,
     * relationship fields in the SELECT list, aggregates and subqueries, which this stub refuses
     * with a 400.
     */
    private static final Pattern SOQL = Pattern.compile(
            "SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.+?))?(?:\\s+LIMIT\\s+(\\d+))?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CONDITION = Pattern.compile(
            "\\(?\\s*([\\w.]+)\\s*(=|!=)\\s*('(?:[^'\\\\]|\\\\.)*'|[\\w.-]+)\\s*\\)?");

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final Map<String, SObjectType> types = new LinkedHashMap<String, SObjectType>();
    private final Map<String, Map<String, Map<String, Object>>> records = new HashMap<String, Map<String, Map<String, Object>>>();
    private final Map<String, List<Map<String, Object>>> cursors = new HashMap<String, List<Map<String, Object>>>();
    private final Set<String> accessTokens = new HashSet<String>();
    private int queryBatchSize = 2000;
    private final Map<String, Integer> idSequences = new HashMap<String, Integer>();
    private int tokenGrants;
    private int cursorSequence;

    private SalesforceStub(int port) throws IOException {
        declareStandardObjects();
        accessTokens.add(ACCESS_TOKEN);
        server = StubServer.create(port, true);
        server.createContext("/services/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                StubServer.respond(exchange, 500, JSON, errors("UNKNOWN_EXCEPTION", String.valueOf(e)));
            }
        });
        server.start();
    }

    /** Starts the stand-in on localhost:port (0: a free port); it runs until stop(). */
    public static SalesforceStub start(int port) throws IOException {
        return new SalesforceStub(port);
    }

    /** Starts the stand-in on the port args[0] (0: a free port) with two accounts, and returns. */
    public static void main(String[] args) throws IOException {
        SalesforceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.insert("Account", Collections.<String, Object>singletonMap("Name", "Acme"));
        stub.insert("Account", Collections.<String, Object>singletonMap("Name", "Globex"));
        stub.insertNamed("Profile", "Standard User", "UserType", "Standard");
        stub.insertNamed("Profile", "Partner Community User", "UserType", "PowerPartner");
        stub.insertNamed("UserRole", "CEO");
        stub.insertNamed("UserRole", "Sales Manager");
        stub.insertNamed("PermissionSet", "Sales Console", "IsOwnedByProfile", Boolean.FALSE);
        stub.insertNamed("PermissionSet", "API Access", "IsOwnedByProfile", Boolean.FALSE);
        stub.insertNamed("PermissionSet", "Standard User Profile", "IsOwnedByProfile", Boolean.TRUE);
        System.err.println("SalesforceStub: https://localhost:" + stub.getPort() + " (client id " + CLIENT_ID
                + ", refresh token " + REFRESH_TOKEN + ", access token " + ACCESS_TOKEN + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a record as a create would (for accounts and other data a test starts with); returns its id. */
    public synchronized String insert(String type, Map<String, Object> fields) {
        SObjectType sobject = types.get(type);
        String id = newId(sobject.keyPrefix);
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("Id", id);
        record.putAll(fields);
        records.get(sobject.name).put(id, record);
        return id;
    }

    /** Stores a record with the Name and other field/value pairs given (profiles, roles, permission sets). */
    public String insertNamed(String type, String name, Object... fieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("Name", name);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            fields.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return insert(type, fields);
    }

    /** The stored record, or null. */
    public synchronized Map<String, Object> get(String type, String id) {
        Map<String, Object> record = records.get(types.get(type).name).get(id);
        return record == null ? null : new LinkedHashMap<String, Object>(record);
    }

    /** Every access token issued so far stops being valid, as when the session times out. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** How many access tokens the refresh-token grant has issued. */
    public synchronized int getTokenGrants() {
        return tokenGrants;
    }

    /** The most records a query answers with in one page. */
    public synchronized void setQueryBatchSize(int queryBatchSize) {
        this.queryBatchSize = queryBatchSize;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Schemas. Each object type: API name, id prefix, fields (name, type, label, length, flags, picklist values).
    // ---------------------------------------------------------------------------------------------------------------

    private void declareStandardObjects() {
        String[] salutations = {"Mr.", "Ms.", "Mrs.", "Dr.", "Prof."};
        String[] leadSources = {"Web", "Phone Inquiry", "Partner Referral", "Purchased List", "Other"};
        String[] interests = {"Events", "Newsletter", "Webinars", "Product Updates"};
        declare("Account", "001",
                field("Name", "string", "Account Name", 255, REQUIRED),
                field("Type", "picklist", "Account Type", 255, 0, "Prospect", "Customer - Direct", "Partner", "Other"),
                field("Industry", "picklist", "Industry", 255, 0, "Banking", "Education", "Technology", "Other"),
                field("Phone", "phone", "Account Phone", 40, 0));
        declare("Contact", "003",
                field("AccountId", "reference", "Account ID", 18, 0),
                field("LastName", "string", "Last Name", 80, REQUIRED),
                field("FirstName", "string", "First Name", 40, 0),
                field("Salutation", "picklist", "Salutation", 40, 0, salutations),
                field("Title", "string", "Title", 128, 0),
                field("Department", "string", "Department", 80, 0),
                field("Email", "email", "Email", 80, 0),
                field("Phone", "phone", "Business Phone", 40, 0),
                field("MobilePhone", "phone", "Mobile Phone", 40, 0),
                field("Fax", "phone", "Business Fax", 40, 0),
                field("MailingStreet", "textarea", "Mailing Street", 255, 0),
                field("MailingCity", "string", "Mailing City", 40, 0),
                field("MailingState", "string", "Mailing State/Province", 80, 0),
                field("MailingPostalCode", "string", "Mailing Zip/Postal Code", 20, 0),
                field("MailingCountry", "string", "Mailing Country", 80, 0),
                field("LeadSource", "picklist", "Lead Source", 255, 0, leadSources),
                field("Birthdate", "date", "Birthdate", 0, 0),
                field("HasOptedOutOfEmail", "boolean", "Email Opt Out", 0, DEFAULTED).defaultValue(Boolean.FALSE),
                field("Interests__c", "multipicklist", "Interests", 4099, 0, interests));
        declare("Lead", "00Q",
                field("LastName", "string", "Last Name", 80, REQUIRED),
                field("FirstName", "string", "First Name", 40, 0),
                field("Salutation", "picklist", "Salutation", 40, 0, salutations),
                field("Title", "string", "Title", 128, 0),
                field("Company", "string", "Company", 255, REQUIRED),
                field("Email", "email", "Email", 80, 0),
                field("Phone", "phone", "Phone", 40, 0),
                field("MobilePhone", "phone", "Mobile Phone", 40, 0),
                field("Fax", "phone", "Fax", 40, 0),
                field("Street", "textarea", "Street", 255, 0),
                field("City", "string", "City", 40, 0),
                field("State", "string", "State/Province", 80, 0),
                field("PostalCode", "string", "Zip/Postal Code", 20, 0),
                field("Country", "string", "Country", 80, 0),
                field("LeadSource", "picklist", "Lead Source", 255, 0, leadSources),
                field("Status", "picklist", "Lead Status", 255, REQUIRED | DEFAULTED, "Open - Not Contacted",
                        "Working - Contacted", "Closed - Converted", "Closed - Not Converted")
                        .defaultValue("Open - Not Contacted"),
                field("NumberOfEmployees", "int", "Employees", 0, 0),
                field("AnnualRevenue", "currency", "Annual Revenue", 0, 0),
                field("HasOptedOutOfEmail", "boolean", "Email Opt Out", 0, DEFAULTED).defaultValue(Boolean.FALSE),
                field("Interests__c", "multipicklist", "Interests", 4099, 0, interests));
        declare("Profile", "00e",
                field("Name", "string", "Name", 255, REQUIRED),
                field("UserType", "picklist", "User Type", 40, 0, "Standard", "PowerPartner", "PowerCustomerSuccess",
                        "CustomerSuccess", "CspLitePortal"));
        declare("UserRole", "00E", field("Name", "string", "Name", 80, REQUIRED));
        declare("PermissionSet", "0PS",
                field("Name", "string", "Name", 80, REQUIRED),
                field("IsOwnedByProfile", "boolean", "Is Owned By Profile", 0, DEFAULTED).defaultValue(Boolean.FALSE));
        declare("User", "005",
                field("Username", "string", "Username", 80, REQUIRED | UNIQUE),
                field("LastName", "string", "Last Name", 80, REQUIRED),
                field("FirstName", "string", "First Name", 40, 0),
                field("Name", "string", "Full Name", 121, READ_ONLY),
                field("Email", "email", "Email", 128, REQUIRED),
                field("Alias", "string", "Alias", 8, REQUIRED),
                field("CommunityNickname", "string", "Nickname", 40, UNIQUE),
                field("TimeZoneSidKey", "picklist", "Time Zone", 40, REQUIRED, "America/New_York", "America/Los_Angeles",
                        "Europe/London", "Europe/Berlin", "Asia/Tokyo"),
                field("LocaleSidKey", "picklist", "Locale", 40, REQUIRED, "en_US", "en_GB", "de_DE", "fr_FR", "ja_JP"),
                field("EmailEncodingKey", "picklist", "Email Encoding", 40, REQUIRED, "UTF-8", "ISO-8859-1", "Shift_JIS"),
                field("LanguageLocaleKey", "picklist", "Language", 40, REQUIRED, "en_US", "de", "fr", "ja"),
                field("ProfileId", "reference", "Profile ID", 18, REQUIRED),
                field("UserRoleId", "reference", "Role ID", 18, 0),
                field("IsActive", "boolean", "Active", 0, DEFAULTED).defaultValue(Boolean.TRUE),
                field("UserType", "picklist", "User Type", 40, READ_ONLY, "Standard", "PowerPartner", "CspLitePortal"),
                field("ContactId", "reference", "Contact ID", 18, 0),
                field("AccountId", "reference", "Account ID", 18, READ_ONLY),
                field("ManagerId", "reference", "Manager ID", 18, 0),
                field("CompanyName", "string", "Company Name", 80, 0),
                field("Title", "string", "Title", 80, 0),
                field("Department", "string", "Department", 80, 0),
                field("Division", "string", "Division", 80, 0),
                field("EmployeeNumber", "string", "Employee Number", 20, 0),
                field("Street", "textarea", "Street", 255, 0),
                field("City", "string", "City", 40, 0),
                field("State", "string", "State/Province", 80, 0),
                field("PostalCode", "string", "Zip/Postal Code", 20, 0),
                field("Country", "string", "Country", 80, 0),
                field("Phone", "phone", "Phone", 40, 0),
                field("Extension", "phone", "Extension", 40, 0),
                field("MobilePhone", "phone", "Mobile", 40, 0),
                field("Fax", "phone", "Fax", 40, 0),
                field("FederationIdentifier", "string", "SAML Federation ID", 512, 0));
        declare("UserLogin", "060",
                field("UserId", "reference", "User ID", 18, READ_ONLY),
                field("IsFrozen", "boolean", "Is Frozen", 0, DEFAULTED).defaultValue(Boolean.FALSE));
        declare("PermissionSetAssignment", "0Pa",
                field("AssigneeId", "reference", "Assignee ID", 18, REQUIRED),
                field("PermissionSetId", "reference", "Permission Set ID", 18, REQUIRED));
        declare("Group", "00G",
                field("Name", "string", "Name", 40, REQUIRED),
                field("Type", "picklist", "Type", 40, DEFAULTED, "Regular", "Queue").defaultValue("Regular"));
        declare("GroupMember", "011",
                field("GroupId", "reference", "Group ID", 18, REQUIRED),
                field("UserOrGroupId", "reference", "User/Group ID", 18, REQUIRED));
    }

    private static final int REQUIRED = 1;
    private static final int DEFAULTED = 2;
    private static final int READ_ONLY = 4;
    private static final int UNIQUE = 8;

    /** Declares an object type; its Id field comes first. */
    void declare(String name, String keyPrefix, FieldDef... fields) {
        SObjectType type = new SObjectType(name, keyPrefix);
        type.add(field("Id", "id", name + " ID", 18, READ_ONLY));
        for (FieldDef field : fields) {
            type.add(field);
        }
        types.put(name, type);
        records.put(name, new LinkedHashMap<String, Map<String, Object>>());
    }

    static FieldDef field(String name, String type, String label, int length, int flags, String... picklist) {
        return new FieldDef(name, type, label, length, flags, picklist);
    }

    static final class FieldDef {
        final String name;
        final String type;
        final String label;
        final int length;
        final boolean required;
        final boolean defaulted;
        final boolean readOnly;
        final boolean unique;
        final String[] picklist;
        Object defaultValue;

        FieldDef(String name, String type, String label, int length, int flags, String[] picklist) {
            this.name = name;
            this.type = type;
            this.label = label;
            this.length = length;
            this.required = (flags & REQUIRED) != 0;
            this.defaulted = (flags & DEFAULTED) != 0;
            this.readOnly = (flags & READ_ONLY) != 0;
            this.unique = (flags & UNIQUE) != 0;
            this.picklist = picklist;
        }

        FieldDef defaultValue(Object value) {
            this.defaultValue = value;
            return this;
        }
    }

    static final class SObjectType {
        final String name;
        final String keyPrefix;
        /** Lower-case field name -> field. */
        final Map<String, FieldDef> fields = new LinkedHashMap<String, FieldDef>();

        SObjectType(String name, String keyPrefix) {
            this.name = name;
            this.keyPrefix = keyPrefix;
        }

        void add(FieldDef field) {
            fields.put(field.name.toLowerCase(Locale.ROOT), field);
        }

        FieldDef field(String name) {
            return fields.get(name.toLowerCase(Locale.ROOT));
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Requests
    // ---------------------------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        if ("/services/oauth2/token".equals(path)) {
            if (!"POST".equals(method)) {
                StubServer.respond(exchange, 405, null, null);
            } else {
                token(exchange, StubServer.readBody(exchange));
            }
            return;
        }
        Matcher data = DATA_PATH.matcher(path);
        if (!data.matches()) {
            StubServer.respond(exchange, 404, JSON, errors("NOT_FOUND", "The requested resource does not exist"));
            return;
        }
        if (!authorized(exchange)) {
            StubServer.respond(exchange, 401, JSON, errors("INVALID_SESSION_ID", "Session expired or invalid"));
            return;
        }
        String version = data.group(1);
        List<String> segments = new ArrayList<String>();
        for (String segment : data.group(2).substring(1).split("/")) {
            segments.add(decodePathSegment(segment));
        }
        Answer answer;
        synchronized (this) {
            if ("query".equals(segments.get(0))) {
                answer = "GET".equals(method) ? query(version, segments, exchange.getRequestURI().getRawQuery())
                        : notAllowed();
            } else if ("sobjects".equals(segments.get(0)) && segments.size() > 1) {
                answer = sobjects(version, method, segments, "POST".equals(method) || "PATCH".equals(method)
                        ? StubServer.readBody(exchange) : null);
            } else {
                answer = new Answer(404, errors("NOT_FOUND", "The requested resource does not exist"));
            }
        }
        StubServer.respond(exchange, answer.status, answer.body == null ? null : JSON, answer.body);
    }

    private synchronized boolean authorized(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                && accessTokens.contains(authorization.substring("Bearer ".length()));
    }

    /** The refresh-token grant: a known client with its secret and the user's refresh token get a new access token. */
    private void token(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String error;
        if (!"refresh_token".equals(form.get("grant_type"))) {
            error = oauthError("unsupported_grant_type", "grant type not supported");
        } else if (!CLIENT_ID.equals(form.get("client_id"))) {
            error = oauthError("invalid_client_id", "client identifier invalid");
        } else if (!CLIENT_SECRET.equals(form.get("client_secret"))) {
            error = oauthError("invalid_client", "invalid client credentials");
        } else if (!REFRESH_TOKEN.equals(form.get("refresh_token"))) {
            error = oauthError("invalid_grant", "expired access/refresh token");
        } else {
            String accessToken;
            synchronized (this) {
                accessToken = "00D" + UUID.randomUUID().toString().replace("-", "");
                accessTokens.add(accessToken);
                tokenGrants++;
                System.err.println("SalesforceStub: access token " + tokenGrants + " issued");
            }
            // The answer carries only access_token, instance_url, token_type and issued_at; the
            // Salesforce refresh-token response also has id and signature.
            ObjectNode answer = mapper.createObjectNode();
            answer.put("access_token", accessToken);
            answer.put("instance_url", "https://localhost:" + getPort());
            answer.put("token_type", "Bearer");
            answer.put("issued_at", String.valueOf(System.currentTimeMillis()));
            StubServer.respond(exchange, 200, JSON, mapper.writeValueAsString(answer));
            return;
        }
        StubServer.respond(exchange, 400, JSON, error);
    }

    /** sobjects/{type}[/describe | /{id} | /{field}/{value}] */
    private Answer sobjects(String version, String method, List<String> segments, String body) throws IOException {
        SObjectType type = types.get(segments.get(1));
        if (type == null) {
            return new Answer(404, errors("NOT_FOUND", "The requested resource does not exist"));
        }
        if (segments.size() == 2 || (segments.size() == 3 && segments.get(2).isEmpty())) {
            return "POST".equals(method) ? create(type, body) : notAllowed();
        }
        if (segments.size() == 3 && "describe".equals(segments.get(2))) {
            return "GET".equals(method) ? new Answer(200, mapper.writeValueAsString(describe(type))) : notAllowed();
        }
        if (segments.size() == 3) {
            Map<String, Object> record = records.get(type.name).get(segments.get(2));
            if (record == null) {
                return new Answer(404, errors("NOT_FOUND", "The requested resource does not exist"));
            }
            if ("GET".equals(method)) {
                return new Answer(200, mapper.writeValueAsString(output(version, type, record, null)));
            } else if ("PATCH".equals(method)) {
                return update(type, record, body);
            } else if ("DELETE".equals(method)) {
                records.get(type.name).remove(segments.get(2));
                // a group's member rows go with it
                records.get("GroupMember").values().removeIf(member -> segments.get(2).equals(member.get("GroupId")));
                return new Answer(204, null);
            }
            return notAllowed();
        }
        if (segments.size() == 4 && "GET".equals(method)) {
            return lookup(version, type, segments.get(2), segments.get(3));
        }
        return new Answer(404, errors("NOT_FOUND", "The requested resource does not exist"));
    }

    private Answer create(SObjectType type, String body) throws IOException {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        for (FieldDef field : type.fields.values()) {
            if (field.defaulted) {
                record.put(field.name, field.defaultValue);
            }
        }
        Answer error = apply(type, record, body, true);
        if (error != null) {
            return error;
        }
        String id = newId(type.keyPrefix);
        Map<String, Object> stored = new LinkedHashMap<String, Object>();
        stored.put("Id", id);
        stored.putAll(record);
        records.get(type.name).put(id, stored);
        if ("User".equals(type.name)) {
            Map<String, Object> login = new LinkedHashMap<String, Object>();
            login.put("UserId", id);
            login.put("IsFrozen", Boolean.FALSE);
            insert("UserLogin", login);
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("id", id);
        answer.put("success", true);
        answer.putArray("errors");
        return new Answer(201, mapper.writeValueAsString(answer));
    }

    private Answer update(SObjectType type, Map<String, Object> record, String body) throws IOException {
        Map<String, Object> changed = new LinkedHashMap<String, Object>(record);
        Answer error = apply(type, changed, body, false);
        if (error != null) {
            return error;
        }
        record.putAll(changed);
        return new Answer(204, null);
    }

    /** Copies the JSON object's fields into the record, typed by the schema; returns the error answer, if any. */
    private Answer apply(SObjectType type, Map<String, Object> record, String body, boolean create) throws IOException {
        JsonNode json;
        try {
            json = mapper.readTree(body);
        } catch (IOException e) {
            return new Answer(400, errors("JSON_PARSER_ERROR", e.getMessage()));
        }
        if (json == null || !json.isObject()) {
            return new Answer(400, errors("JSON_PARSER_ERROR", "The request body must be a JSON object"));
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = json.fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> entry = it.next();
            FieldDef field = type.field(entry.getKey());
            if (field == null) {
                return new Answer(400, errors("INVALID_FIELD", "No such column '" + entry.getKey()
                        + "' on sobject of type " + type.name));
            }
            if (field.readOnly) {
                return new Answer(400, errors("INVALID_FIELD_FOR_INSERT_UPDATE", "Unable to create/update fields: "
                        + field.name + ". Please check the security settings of this field."));
            }
            Object value;
            try {
                value = typed(field, entry.getValue());
            } catch (IllegalArgumentException e) {
                return new Answer(400, errors("JSON_PARSER_ERROR", "Cannot deserialize instance of " + field.type
                        + " from " + entry.getValue() + " for field " + field.name));
            }
            // Values are checked here only for type, length, references and uniqueness; Salesforce
            // also checks email fields for address format and requires a User's Username to have
            // the form of an email address.
            if (value instanceof String && field.length > 0 && ((String) value).length() > field.length) {
                return new Answer(400, errors("STRING_TOO_LONG", field.label + ": data value too large: " + value
                        + " (max length=" + field.length + ")"));
            }
            if ("reference".equals(field.type) && value != null && byId(value) == null) {
                return new Answer(400, errors("INVALID_CROSS_REFERENCE_KEY", "invalid cross reference id"));
            }
            record.put(field.name, value);
        }
        List<String> missing = new ArrayList<String>();
        for (FieldDef field : type.fields.values()) {
            Object value = record.get(field.name);
            if (field.required && (value == null || "".equals(value)) && (create || record.containsKey(field.name))) {
                missing.add(field.name);
            }
        }
        if (!missing.isEmpty()) {
            return new Answer(400, errors("REQUIRED_FIELD_MISSING", "Required fields are missing: " + missing));
        }
        for (FieldDef field : type.fields.values()) {
            Object value = record.get(field.name);
            if (!field.unique || value == null) {
                continue;
            }
            for (Map<String, Object> other : records.get(type.name).values()) {
                if (!other.get("Id").equals(record.get("Id"))
                        && String.valueOf(value).equalsIgnoreCase(String.valueOf(other.get(field.name)))) {
                    return new Answer(400, errors("DUPLICATE_VALUE", "duplicate value found: " + field.name
                            + " duplicates value on record with id: " + other.get("Id")));
                }
            }
        }
        // A create or update here never sets a User's Name, and only UserType and AccountId are
        // derived; Salesforce fills the full Name from the first and last names.
        if ("User".equals(type.name)) {
            Map<String, Object> profile = records.get("Profile").get(String.valueOf(record.get("ProfileId")));
            if (profile == null) {
                return new Answer(400, errors("INVALID_CROSS_REFERENCE_KEY", "invalid cross reference id"));
            }
            record.put("UserType", profile.get("UserType"));
            Map<String, Object> contact = records.get("Contact").get(String.valueOf(record.get("ContactId")));
            record.put("AccountId", contact == null ? null : contact.get("AccountId"));
        } else if ("Contact".equals(type.name)) {
            for (Map<String, Object> user : records.get("User").values()) {
                if (user.get("ContactId") != null && user.get("ContactId").equals(record.get("Id"))) {
                    user.put("AccountId", record.get("AccountId"));
                }
            }
        }
        return null;
    }

    /**
     * The JSON value as the field's type stores it: Boolean, Integer, Double or String (null for null or ""); a
     * multipicklist's values joined by ';' without the trailing one ("a;b;" is stored as "a;b").
     */
    private static Object typed(FieldDef field, JsonNode node) {
        if (node.isNull() || (node.isTextual() && node.asText().isEmpty())) {
            return null;
        }
        String text = node.asText();
        switch (field.type) {
        case "boolean":
            if (node.isBoolean() || "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.valueOf(text);
            }
            throw new IllegalArgumentException(text);
        case "int":
            return Integer.valueOf(text);
        case "double":
        case "currency":
        case "percent":
            return Double.valueOf(text);
        case "multipicklist":
            return String.join(";", text.split(";"));
        default:
            if (node.isContainerNode()) {
                throw new IllegalArgumentException(text);
            }
            return text;
        }
    }

    /** sobjects/{type}/{field}/{value}: the record whose field has the value (ignoring case); 300 for several. */
    private Answer lookup(String version, SObjectType type, String fieldName, String value) throws IOException {
        // Any declared field may serve as the key here; Salesforce accepts only a field marked as
        // an external ID or idLookup in this URL form and answers 404 for others.
        FieldDef field = type.field(fieldName);
        if (field == null) {
            return new Answer(404, errors("NOT_FOUND", "Provided external ID field does not exist or is not accessible: "
                    + fieldName));
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : records.get(type.name).values()) {
            Object stored = record.get(field.name);
            if (stored != null && String.valueOf(stored).equalsIgnoreCase(value)) {
                found.add(record);
            }
        }
        if (found.isEmpty()) {
            return new Answer(404, errors("NOT_FOUND", "The requested resource does not exist"));
        }
        if (found.size() > 1) {
            List<String> urls = new ArrayList<String>();
            for (Map<String, Object> record : found) {
                urls.add(url(version, type, record));
            }
            return new Answer(300, mapper.writeValueAsString(urls));
        }
        return new Answer(200, mapper.writeValueAsString(output(version, type, found.get(0), null)));
    }

    /** query?q=SOQL, or query/{cursor}-{offset} for a further page. */
    private Answer query(String version, List<String> segments, String rawQuery) throws IOException {
        if (segments.size() > 1 && !segments.get(1).isEmpty()) {
            String cursor = segments.get(1);
            int dash = cursor.lastIndexOf('-');
            List<Map<String, Object>> rows = dash < 0 ? null : cursors.get(cursor.substring(0, dash));
            if (rows == null) {
                return new Answer(400, errors("INVALID_QUERY_LOCATOR", "invalid query locator"));
            }
            return new Answer(200, page(version, cursor.substring(0, dash), rows,
                    Integer.parseInt(cursor.substring(dash + 1))));
        }
        String soql = null;
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (parameter.startsWith("q=")) {
                soql = URLDecoder.decode(parameter.substring(2), "UTF-8");
            }
        }
        if (soql == null) {
            return new Answer(400, errors("MALFORMED_QUERY", "A query string has to be specified"));
        }
        Matcher select = SOQL.matcher(soql.trim());
        if (!select.matches()) {
            return new Answer(400, errors("MALFORMED_QUERY", "unexpected token in: " + soql));
        }
        SObjectType type = types.get(caseOf(select.group(2)));
        if (type == null) {
            return new Answer(400, errors("INVALID_TYPE", "sObject type '" + select.group(2) + "' is not supported."));
        }
        List<String> selected = new ArrayList<String>();
        for (String name : select.group(1).split(",")) {
            FieldDef field = type.field(name.trim());
            if (field == null) {
                return new Answer(400, errors("INVALID_FIELD", "No such column '" + name.trim()
                        + "' on entity '" + type.name + "'."));
            }
            selected.add(field.name);
        }
        List<String[]> conditions = new ArrayList<String[]>();
        if (select.group(3) != null) {
            for (String condition : select.group(3).split("(?i)\\s+AND\\s+")) {
                Matcher matcher = CONDITION.matcher(condition.trim());
                String[] path = matcher.matches() ? matcher.group(1).split("\\.", 2) : new String[] {""};
                // Relationship.Field: the reference field RelationshipId, then the field of the record it points at
                FieldDef field = type.field(path.length == 2 ? path[0] + "Id" : path[0]);
                if (field == null) {
                    return new Answer(400, errors("MALFORMED_QUERY", "unexpected condition: " + condition));
                }
                conditions.add(new String[] {field.name, matcher.group(2), literal(matcher.group(3)),
                        path.length == 2 ? path[1] : null});
            }
        }
        int limit = select.group(4) == null ? Integer.MAX_VALUE : Integer.parseInt(select.group(4));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : records.get(type.name).values()) {
            if (rows.size() < limit && matches(record, conditions)) {
                rows.add(output(version, type, record, selected));
            }
        }
        String cursor = "01g" + String.format("%015d", ++cursorSequence);
        cursors.put(cursor, rows);
        return new Answer(200, page(version, cursor, rows, 0));
    }

    private String page(String version, String cursor, List<Map<String, Object>> rows, int offset) throws IOException {
        int end = Math.min(rows.size(), offset + queryBatchSize);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("totalSize", rows.size());
        answer.put("done", end >= rows.size());
        if (end < rows.size()) {
            answer.put("nextRecordsUrl", "/services/data/" + version + "/query/" + cursor + "-" + end);
        }
        answer.put("records", rows.subList(Math.min(offset, end), end));
        return mapper.writeValueAsString(answer);
    }

    private boolean matches(Map<String, Object> record, List<String[]> conditions) {
        for (String[] condition : conditions) {
            Object stored = record.get(condition[0]);
            if (condition[3] != null) {
                Map<String, Object> referenced = byId(stored);
                stored = referenced == null ? null : referenced.get(caseOfField(referenced, condition[3]));
            }
            boolean equal = condition[2] == null ? stored == null
                    : stored != null && String.valueOf(stored).equalsIgnoreCase(condition[2]);
            if (equal != "=".equals(condition[1])) {
                return false;
            }
        }
        return true;
    }

    /** The record of any type with the id, or null. */
    private Map<String, Object> byId(Object id) {
        Map<String, Object> record = null;
        for (Map<String, Map<String, Object>> ofType : records.values()) {
            record = record != null ? record : ofType.get(String.valueOf(id));
        }
        return record;
    }

    /** A SOQL literal's value: 'text' with \-escapes undone, null, or the bare word (TRUE, 42, ...). */
    private static String literal(String token) {
        if (token.startsWith("'")) {
            return token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
        }
        return "null".equalsIgnoreCase(token) ? null : token;
    }

    /** The record's own spelling of a field name given in any case. */
    private static String caseOfField(Map<String, Object> record, String fieldName) {
        for (String name : record.keySet()) {
            if (name.equalsIgnoreCase(fieldName)) {
                return name;
            }
        }
        return fieldName;
    }

    private String caseOf(String typeName) {
        for (String name : types.keySet()) {
            if (name.equalsIgnoreCase(typeName)) {
                return name;
            }
        }
        return typeName;
    }

    /** The record as the API returns it: attributes, then the selected fields (all fields when null). */
    private Map<String, Object> output(String version, SObjectType type, Map<String, Object> record, List<String> fields) {
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        attributes.put("type", type.name);
        attributes.put("url", url(version, type, record));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("attributes", attributes);
        if (fields == null) {
            for (FieldDef field : type.fields.values()) {
                out.put(field.name, record.get(field.name));
            }
        } else {
            for (String field : fields) {
                out.put(field, record.get(field));
            }
        }
        return out;
    }

    private Map<String, Object> describe(SObjectType type) {
        List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
        for (FieldDef field : type.fields.values()) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("name", field.name);
            out.put("type", field.type);
            out.put("label", field.label);
            out.put("length", field.length);
            out.put("byteLength", field.length * 3);
            out.put("digits", "int".equals(field.type) ? 9 : 0);
            out.put("precision", "currency".equals(field.type) || "double".equals(field.type) ? 18 : 0);
            out.put("scale", "currency".equals(field.type) || "double".equals(field.type) ? 2 : 0);
            out.put("createable", !field.readOnly);
            out.put("updateable", !field.readOnly);
            out.put("defaultedOnCreate", field.defaulted || field.readOnly);
            out.put("nillable", !field.required && !"boolean".equals(field.type));
            out.put("unique", field.unique);
            out.put("caseSensitive", false);
            out.put("idLookup", "id".equals(field.type) || "email".equals(field.type));
            out.put("defaultValue", field.defaultValue);
            List<Map<String, Object>> picklist = new ArrayList<Map<String, Object>>();
            for (String value : field.picklist) {
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("active", true);
                entry.put("defaultValue", value.equals(field.defaultValue));
                entry.put("label", value);
                entry.put("value", value);
                picklist.add(entry);
            }
            out.put("picklistValues", picklist);
            fields.add(out);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("name", type.name);
        answer.put("keyPrefix", type.keyPrefix);
        answer.put("createable", true);
        answer.put("updateable", true);
        answer.put("deletable", true);
        answer.put("fields", fields);
        return answer;
    }

    private static String url(String version, SObjectType type, Map<String, Object> record) {
        return "/services/data/" + version + "/sobjects/" + type.name + "/" + record.get("Id");
    }

    /** The next id of the type: its key prefix and a number, 18 characters ("003000000000000001"). */
    private String newId(String keyPrefix) {
        // Ids here are the key prefix and a 15-digit sequence, without the case-safe suffix of
        // real 18-character Salesforce ids. Only this exact 18-character string finds a record,
        // whereas Salesforce also accepts the 15-character form of an id.
        int next = idSequences.getOrDefault(keyPrefix, 0) + 1;
        idSequences.put(keyPrefix, next);
        return keyPrefix + String.format("%015d", next);
    }

    private Answer notAllowed() {
        return new Answer(405, errors("METHOD_NOT_ALLOWED", "HTTP Method not allowed for this resource"));
    }

    private String errors(String errorCode, String message) {
        Map<String, Object> error = new LinkedHashMap<String, Object>();
        error.put("message", message);
        error.put("errorCode", errorCode);
        try {
            return mapper.writeValueAsString(Arrays.asList(error));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String oauthError(String error, String description) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("error", error);
        answer.put("error_description", description);
        return mapper.writeValueAsString(answer);
    }

    /** %-decodes a path segment; a '+' stays a '+'. */
    private static String decodePathSegment(String segment) throws UnsupportedEncodingException {
        return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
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
