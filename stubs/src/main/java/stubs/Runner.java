// Does the host server's part in a run from the command line (no stand-in of a host class): creates a plug-in or a
// connection template by name, hands it the connection fields from a properties file as the host does, runs jobs
// and prints each result.
package stubs;

import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.AbstractSaasPlugin;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;
import org.sourceid.saml20.adapter.gui.UploadFileFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.SpConnection;

public final class Runner {

    private static final List<String> NONE = Collections.emptyList();
    private static final List<FieldDescriptor> NO_FIELDS = Collections.emptyList();
    private static final Properties PROPERTIES = new Properties();
    private static Path baseDir = Paths.get("");

    public static void main(String[] args) {
        try {
            start(args);
        } catch (Exception e) {
            // the stand-in's server threads would keep the run waiting
            System.err.println("error: " + e);
            System.exit(1);
        }
    }

    private static void start(String[] args) throws Exception {
        List<String> rest = new ArrayList<String>(Arrays.asList(args));
        if (!rest.isEmpty() && rest.get(0).startsWith("--saas=")) {
            String[] saas = rest.remove(0).substring("--saas=".length()).split(":");
            String port = saas.length > 1 ? saas[1] : "0";
            Class.forName(saas[0]).getMethod("main", String[].class).invoke(null, (Object) new String[] {port});
        }
        if (rest.size() < 2) {
            System.err.println("usage: Runner [--saas=<stand-in class>[:port]] <plug-in or template class>"
                    + " <fields.properties | -> [job ; job ...]   (no job: one job per line from standard input)");
            System.exit(2);
        }
        Object target = Class.forName(rest.get(0)).getConstructor().newInstance();
        if (!"-".equals(rest.get(1))) {
            Path file = Paths.get(rest.get(1)).toAbsolutePath();
            baseDir = file.getParent();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                PROPERTIES.load(reader);
            }
        }
        AbstractSaasPlugin plugin = target instanceof AbstractSaasPlugin ? (AbstractSaasPlugin) target : null;
        if (plugin != null) {
            // the host saves the connection fields with a channel, hands them to the plug-in and opens its session
            SimpleFieldList fields = fields(plugin.getConnectionParameterDescriptors(), NONE);
            if (fields == null) {
                System.exit(1);
            }
            ProvisionerConfig config = new ProvisionerConfig("runner");
            config.getTarget().setParameterValues(fields);
            config.getChannels().add(new Channel(1));
            ProvisionerManager.addProvisionerConfig(config);
            plugin.setParameters(fields);
            plugin.initSaasConnection(fields.getFields());
            plugin.startSession();
        }
        Stream<String> jobs = rest.size() > 2 ? Arrays.stream(String.join(" ", rest.subList(2, rest.size())).split(";"))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines();
        jobs.forEach(job -> run(target, tokens(job)));
        if (plugin != null) {
            plugin.stopSession();
            plugin.closeSaasConnection();
        }
        System.exit(0);
    }

    private static void run(Object target, List<String> job) {
        if (job.isEmpty() || job.get(0).startsWith("#")) {
            return;
        }
        System.out.println("> " + String.join(" ", job));
        try {
            if (target instanceof AbstractSaasPlugin) {
                runPluginJob((AbstractSaasPlugin) target, job.get(0), job.subList(1, job.size()));
            } else {
                runTemplateJob((ConnectionTemplate) target, job.get(0), job.subList(1, job.size()));
            }
        } catch (SaasPluginException | IllegalArgumentException e) {
            System.out.println("error: " + e.getMessage());
        } catch (Exception e) {
            System.out.println("error: " + e);
            e.printStackTrace();
        }
    }

    private static void runPluginJob(AbstractSaasPlugin plugin, String name, List<String> args) throws Exception {
        AbstractSaasPluginWithGroups groups = plugin instanceof AbstractSaasPluginWithGroups
                ? (AbstractSaasPluginWithGroups) plugin : null;
        List<String> rest = args.subList(Math.min(1, args.size()), args.size());
        if ("describe".equals(name)) {
            System.out.println("id: " + plugin.getId() + "\ndescription: " + plugin.getDescription());
            System.out.println("max threads: " + plugin.getDefaultMaxThreads() + ", user id attribute: "
                    + plugin.getSaasUserIdFieldName() + ", username attribute: " + plugin.getSaasUsernameFieldCode());
            if (groups != null) {
                System.out.println("groups: configured=" + groups.isConfiguredForGroups() + ", dn as group name="
                        + groups.isUsingDnAsGroupName());
            }
            printDescriptors(plugin.getConnectionParameterDescriptors());
            System.out.println("attributes:");
            for (SaasPluginFieldInfo info : plugin.getFieldInfo()) {
                System.out.println("  " + info.getCode() + " \"" + info.getLabel() + "\""
                        + (info.isRequired() ? " required" : "") + (info.isUnique() ? " unique" : "")
                        + (info.isMultiValue() ? " multi-valued" : "")
                        + (info.getDefault() == null ? "" : " default=" + info.getDefault())
                        + (info.getOptions() == null ? "" : " options=" + options(info.getOptions())));
            }
            System.out.println("default mappings:");
            Properties mappings = plugin.loadDefaultMappings();
            for (String key : new TreeSet<String>(mappings.stringPropertyNames())) {
                System.out.println("  " + key + "=" + mappings.getProperty(key));
            }
        } else if ("check".equals(name)) {
            plugin.checkSaasConnection();
            System.out.println("connection ok");
        } else if ("getUser".equals(name)) {
            SaasUserData user = plugin.getUser(args.get(0), args.size() > 1 ? args.get(1) : null);
            System.out.println(user == null ? "not found" : "guid: " + user.getSaasUserGuid() + ", enabled: "
                    + user.isAccountEnabled());
            for (String attribute : user == null ? Collections.<String>emptySet() : user.getAttributeMap().keySet()) {
                System.out.println("  " + attribute + "=" + user.getAttributeMap().get(attribute));
            }
        } else if ("createUser".equals(name)) {
            System.out.println("guid: " + plugin.createUser(user("", args)));
        } else if ("createDisabledUser".equals(name)) {
            SaasUserData user = user("", args);
            user.setAccountEnabled(false);
            System.out.println("guid: " + plugin.createUser(user));
        } else if ("updateUser".equals(name)) {
            System.out.println("guid: " + plugin.updateUser(user(args.get(0), NONE), user(args.get(0), rest)));
        } else if ("disableUser".equals(name)) {
            SaasUserData newUser = user(args.get(0), rest);
            newUser.setAccountEnabled(false);
            System.out.println("guid: " + plugin.updateUser(user(args.get(0), rest), newUser));
        } else if (groups != null && "groupExists".equals(name)) {
            System.out.println("exists: " + groups.doesGroupExist(group(args.get(0), args.get(1), NONE)));
        } else if (groups != null && "createGroup".equals(name)) {
            System.out.println("guid: " + groups.createGroup(group(null, args.get(0), rest)));
        } else if (groups != null && "updateGroup".equals(name)) {
            SaasGroupData group = group(args.get(0), args.get(1), rest.subList(1, rest.size()));
            System.out.println("guid: " + groups.updateGroup(group, false));
        } else if (groups != null && "deleteGroup".equals(name)) {
            groups.deleteGroup(group(args.get(0), args.get(1), NONE));
            System.out.println("deleted");
        } else {
            System.out.println("unknown job: " + name);
        }
    }

    private static void runTemplateJob(ConnectionTemplate template, String name, List<String> args) throws Exception {
        if ("describe".equals(name)) {
            System.out.println("id: " + template.getId() + "\ndescription: " + template.getDescription());
            System.out.println("note: " + template.getNote());
            System.out.println("prerequisites: " + template.checkPrerequisites());
            printDescriptors(template.getFieldDescriptors());
        } else if ("template".equals(name)) {
            SimpleFieldList fields = fields(template.getFieldDescriptors(), args);
            if (fields != null) {
                printConnection(template.getConnection(fields));
            }
        } else {
            System.out.println("unknown job: " + name);
        }
    }

    /** The fields as the host saves them: each descriptor's entered value (else its default), validated. */
    private static SimpleFieldList fields(List<FieldDescriptor> descriptors, List<String> overrides) throws Exception {
        Properties values = new Properties();
        values.putAll(PROPERTIES);
        for (String override : overrides) {
            int equals = override.indexOf('=');
            values.setProperty(override.substring(0, equals), override.substring(equals + 1));
        }
        SimpleFieldList fields = new SimpleFieldList();
        TreeSet<String> others = new TreeSet<String>(values.stringPropertyNames());
        boolean valid = true;
        for (FieldDescriptor descriptor : descriptors == null ? NO_FIELDS : descriptors) {
            String value = values.getProperty(descriptor.getName(), descriptor.getDefaultValue());
            others.remove(descriptor.getName());
            Field field = descriptor instanceof UploadFileFieldDescriptor && value != null
                    ? new Field(descriptor.getName(), Files.readAllBytes(baseDir.resolve(value)))
                    : new Field(descriptor.getName(), value);
            try {
                for (FieldValidator validator : descriptor.getValidators()) {
                    validator.validate(field);
                }
            } catch (ValidationException e) {
                System.out.println("invalid field " + descriptor.getName() + ": " + e.getMessage());
                valid = false;
            }
            if (value != null) {
                fields.addField(field);
            }
        }
        for (String name : others) {
            fields.addField(new Field(name, values.getProperty(name)));
        }
        return valid ? fields : null;
    }

    private static List<String> options(List<FieldInfo.Option> options) {
        List<String> printed = new ArrayList<String>();
        for (FieldInfo.Option option : options) {
            printed.add(option.getCode().equals(option.getLabel()) ? option.getCode() : option.getCode() + " " + option.getLabel());
        }
        return printed;
    }

    private static void printDescriptors(List<FieldDescriptor> descriptors) {
        System.out.println("connection fields:");
        for (FieldDescriptor descriptor : descriptors == null ? NO_FIELDS : descriptors) {
            System.out.println("  " + descriptor.getName() + " ("
                    + descriptor.getClass().getSimpleName().replace("FieldDescriptor", "")
                    + (descriptor instanceof SelectFieldDescriptor
                            ? " " + Arrays.toString(((SelectFieldDescriptor) descriptor).getOptionValues()) : "")
                    + (descriptor.getDefaultValue() == null ? "" : ", default=" + descriptor.getDefaultValue()) + ") "
                    + descriptor.getDescription());
        }
    }

    private static void printConnection(ConnectionBase connection) {
        System.out.println(connection == null ? "no connection" : "connection type: " + connection.getConnectiontype()
                + ", entity id: " + connection.getEntityId() + ", name: " + connection.getName());
        if (connection instanceof SpConnection) {
            SpConnection sp = (SpConnection) connection;
            System.out.println("protocol: " + sp.getProtocol() + ", base URL: " + sp.getBaseUrl());
            for (Endpoint endpoint : sp.getAssertionConsumerServiceEndpoints().getEndpoints()) {
                System.out.println("endpoint: " + endpoint.getBinding() + " " + endpoint.getLocation());
            }
            System.out.println("profiles: " + sp.getEnabledProfiles());
            System.out.println("incoming bindings: " + sp.getIncomingBindings());
        }
    }

    /** A user as the host hands it over: the guid and name=value attributes (a repeated name adds a value). */
    private static SaasUserData user(String guid, List<String> attributes) {
        SaasUserData user = new SaasUserData(guid);
        for (String attribute : attributes) {
            int equals = attribute.indexOf('=');
            if (equals < 0) {
                throw new IllegalArgumentException("expected <attribute>=<value>, got " + attribute);
            }
            user.addAttribute(attribute.substring(0, equals), attribute.substring(equals + 1));
        }
        return user;
    }

    /** A group with the given member guids. */
    private static SaasGroupData group(String guid, String name, List<String> memberGuids) {
        SaasGroupData group = new SaasGroupData(guid, name);
        group.setMembersIterator(memberGuids.stream().map(SaasUserData::new).iterator());
        return group;
    }

    /** Splits a job line on blanks; single or double quotes keep blanks in a token. */
    private static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<String>();
        Matcher matcher = Pattern.compile("(?:[^\\s\"']|\"[^\"]*\"|'[^']*')+").matcher(line);
        while (matcher.find()) {
            tokens.add(matcher.group().replaceAll("\"([^\"]*)\"|'([^']*)'", "$1$2"));
        }
        return tokens;
    }
}
