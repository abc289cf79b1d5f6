package com.teltatec.prov.saas.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BooleanAttribute;
import com.teltatec.io.cpl.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.metadata.StringAttribute;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;

/**
 * The builders behind the host's UI questions: default mappings, attribute fields and the
 * connection form.
 */
public class MetadataBuildersTest {

	private static StringAttribute attribute(String key, String label, String... references) {
		StringAttribute attribute = new StringAttribute(key);
		attribute.setDisplayName(label);
		attribute.setReferenceAttribute(references);
		return attribute;
	}

	@Test
	public void defaultMappingsFollowTheFirstKnownReferenceAttribute() {
		Attributes attributes = new Attributes();
		attributes.add(attribute("login", "Login", "unknown", ReferenceAttribute.USERNAME.getKey()));
		attributes.add(attribute("div", "Division", ReferenceAttribute.DIVISION.getKey()));
		attributes.add(attribute("memberOf", "Member of"));

		Properties mappings = new GenericDefaultMappingsBuilder(Logger.getLogger(getClass())).build(attributes);

		assertEquals("uid", mappings.get("saas.login"));
		assertEquals("sAMAccountName", mappings.get("directory.activedirectory.login"));
		assertEquals("div", mappings.get("saas.div"));
		assertEquals("division", mappings.get("directory.activedirectory.div"));
		assertEquals("memberOf", mappings.get("saas.memberOf"));
		assertEquals(5, mappings.size());
	}

	@Test
	public void fieldsSkipActiveMergeGroupAttributesAndSortRequiredPlainUniqueThenLabel() {
		Attributes users = new Attributes();
		users.add(attribute(ReferenceAttribute.ACTIVE.getKey(), "Active"));
		users.add(attribute("title", "title"));
		StringAttribute custom = attribute("urn:x:cost", "Cost");
		custom.setDerived(true);
		custom.setRequiredOnCreate(true);
		users.add(custom);
		StringAttribute mail = attribute("mail", "Mail");
		mail.setRequiredOnUpdate(true);
		mail.setMaxNumberOfValues(3);
		users.add(mail);
		StringAttribute id = attribute("id", "Id");
		id.setUnique(true);
		users.add(id);
		BooleanAttribute admin = new BooleanAttribute("admin");
		admin.setDisplayName("Admin");
		admin.setDefaultValue(Boolean.TRUE);
		users.add(admin);
		Attributes groups = new Attributes();
		groups.add(attribute("title", "Group title"));
		groups.add(attribute("groupName", "Group name"));

		List<SaasPluginFieldInfo> fields = new CPLv3ProvisionerFieldsBuilder().build(users, groups);

		List<String> codes = new ArrayList<String>();
		for (SaasPluginFieldInfo field : fields) {
			codes.add(field.getCode());
		}
		assertEquals("[mail, urn:x:cost, id, admin, groupName, title]", codes.toString());
		assertTrue(fields.get(0).isMultiValue());
		assertEquals("Custom attribute", fields.get(1).getNotes().get(0));
		assertEquals("true", fields.get(3).getDefault());
		assertEquals("title", fields.get(5).getLabel());
		assertEquals(0, new CPLv3ProvisionerFieldsBuilder().build(null, null).size());
	}

	@Test
	public void connectionFormHasSelectsForChoicesAndBooleansAndTextOtherwise() {
		ConnectionAttributes attributes = new ConnectionAttributes();
		ConnectionAttribute version = new ConnectionAttribute();
		version.setKey("version");
		version.setDisplayLabel("Version");
		version.setPossibleValues(new String[] { "1.1", "2.0" });
		attributes.add(version);
		ConnectionAttribute flag = new ConnectionAttribute();
		flag.setKey("flag");
		flag.setTypeBoolean(Boolean.TRUE);
		attributes.add(flag);
		ConnectionAttribute secret = new ConnectionAttribute();
		secret.setKey("secret");
		secret.setDescription("Secret");
		secret.setSensitive(true);
		secret.setRequired(true);
		attributes.add(secret);

		List<FieldDescriptor> form = new CPLv3ConnectionFieldsBuilder().build(attributes);

		assertArrayEquals(new String[] { "1.1", "2.0" }, ((SelectFieldDescriptor) form.get(0)).getOptionValues());
		assertEquals("Version", form.get(0).getDescription());
		assertArrayEquals(new String[] { "true", "false" }, ((SelectFieldDescriptor) form.get(1)).getOptionValues());
		assertNull(form.get(1).getDescription());
		assertTrue(((TextFieldDescriptor) form.get(2)).isEncrypted());
		assertEquals("Secret", form.get(2).getDescription());
		assertEquals(1, form.get(2).getValidators().size());
		assertTrue(form.get(0).getValidators().isEmpty());
		form.remove(0); // the parts change the list they get
	}
}
