package com.teltatec.saas.wrapper.pingoneforcustomers;

import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonInclude;
import com.fasterxml.jackson.pingoneforcustomers.databind.ObjectMapper;
import com.teltatec.io.cpl.pingoneforcustomers.resource.ResourceAttributes;
import com.teltatec.io.cpl.pingoneforcustomers.resource.User;
import com.teltatec.saas.wrapper.pingoneforcustomers.request_builder.PingOneForCustomersOAuthClient;
import com.teltatec.saas.wrapper.pingoneforcustomers.resource_builder.deserialization.PingOneForCustomersDeserializer;

import java.util.Arrays;

/**
 * Calls this part's classes as a connector would: gets an access token with the client credentials,
 * then turns resource attributes into the service's user JSON and reads that back into a CPL user.
 * Arguments: [--saas=&lt;token stand-in class&gt;:&lt;port&gt;] &lt;environment id&gt; &lt;client id&gt;
 * &lt;client secret&gt; [&lt;attribute&gt;=&lt;value&gt; ...]. The token host is the one fixed in PingOneForCustomersOAuthClient unless the
 * system property pingoneforcustomers.auth.host names another; a stand-in named first is started
 * (with its own client). A failure ends the run with its message.
 */
public class PingOneForCustomersExample {

    public static void main(String[] args) {
        int status = 1;
        try {
            run(args);
            status = 0;
        } catch (Exception e) {
            System.err.println("error: " + e);
        } finally {
            // a started stand-in's server threads would keep the JVM running
            System.exit(status);
        }
    }

    private static void run(String[] args) throws Exception {
        if (args.length > 0 && args[0].startsWith("--saas=")) {
            String[] saas = args[0].substring("--saas=".length()).split(":");
            args = Arrays.copyOfRange(args, 1, args.length);
            Class.forName(saas[0]).getMethod("main", String[].class).invoke(null, (Object) new String[] {saas[1]});
        }
        String accessToken = new PingOneForCustomersOAuthClient(args[1], args[2], args[0]).getAccessToken();
        System.out.println("access token: " + accessToken);

        ResourceAttributes attributes = new ResourceAttributes();
        for (String attribute : Arrays.copyOfRange(args, 3, args.length)) {
            int equals = attribute.indexOf('=');
            attributes.add(attribute.substring(0, equals), attribute.substring(equals + 1));
        }
        ObjectMapper mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String json = mapper.writeValueAsString(new UserProfile(attributes));
        System.out.println("user JSON: " + json);

        User user = new PingOneForCustomersDeserializer().deserialize(json, UserProfile.class).getCplUser();
        System.out.println("CPL user " + user.getResourceUniqueId() + ": " + user.getResourceAttributes());
    }
}
