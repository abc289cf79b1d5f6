/*
 * Connection template that asks for one metadata-file field and hands the submitted values to an
 * AAD connection builder. Each time the field descriptor or note is requested, the static
 * determiner decides whether the field is a file upload or a text path, so both stay in step with
 * each other. The resulting connection comes entirely from the builder.
 */
package com.teltatec.connection.template.azure;

import com.teltatec.configservice.SysInfoHelper;
import com.teltatec.integrations.provisioner.azure.ProvisionerInformationKey;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.UploadFileFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.domain.ConnectionBase;

public class AADTemplateSAML2 implements ConnectionTemplate {

	private static final long					serialVersionUID		= 6008350638706318070L;
	/**
	 * Declared as the interface, so any IAADConnectionBaseBuilder can supply the connection.
	 */
	private IAADConnectionBaseBuilder			connectionBaseBuilder;
	/**
	 * Static and shared by every instance; each constructor call replaces it, so the most recently
	 * constructed template decides upload behaviour for all of them.
	 */
	private static IUploadFileUseDeterminer		uploadFileUseDeterminer;

	/**
	 * Must match the field name the builder reads the metadata value from.
	 */
	private static final String					FIELD_NAME_METADATA_FILE	= "metadataFile";
	private static final String					FIELD_DESC_METADATA_FILE	= "Metadata File";

	/**
	 * ID and description come from the same key as AADTemplateWSFed, so both templates report
	 * identical values.
	 */
	public static final String					DESCRIPTION				= ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();
	public static final String					ID					= ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();

	public AADTemplateSAML2() {
		this.connectionBaseBuilder = new AADSAML2ConnectionBaseBuilder();
		AADTemplateSAML2.uploadFileUseDeterminer = new UploadFileUseDeterminer();
	}

	/**
	 * Lets the caller supply the builder and determiner instead of the default implementations.
	 */
	public AADTemplateSAML2(AADSAML2ConnectionBaseBuilder connectionBaseBuilder, UploadFileUseDeterminer uploadFileUseDeterminer) {
		this.connectionBaseBuilder = connectionBaseBuilder;
		AADTemplateSAML2.uploadFileUseDeterminer = uploadFileUseDeterminer;
	}

	public ConnectionBase getConnection(SimpleFieldList simpleFieldList) {
		ConnectionBase connectionBase = this.connectionBaseBuilder.build(simpleFieldList);
		return connectionBase;
	}

	/**
	 * Returns a one-element list whose single descriptor is always required. The upload variant
	 * validates the uploaded file, and the text variant validates the typed path.
	 */
	public List<FieldDescriptor> getFieldDescriptors() {
		List<FieldDescriptor> fieldDescriptors = new ArrayList<FieldDescriptor>();
		
		FieldDescriptor metadataFileDescriptor;
		if (useUploadField()) {
			metadataFileDescriptor = new UploadFileFieldDescriptor(FIELD_NAME_METADATA_FILE,
					FIELD_DESC_METADATA_FILE);
			metadataFileDescriptor.addValidator(new RequiredFieldValidator());
			metadataFileDescriptor.addValidator(new MetadataFileUploadFieldValidator(), true);
		} else {
			metadataFileDescriptor = new TextFieldDescriptor(
					FIELD_NAME_METADATA_FILE, FIELD_DESC_METADATA_FILE);
			// The default path is the data directory plus the separator plus saml-metadata.xml,
			// for example <dataDir>/saml-metadata.xml.
			metadataFileDescriptor.setDefaultValue(SysInfoHelper.getSysDirInfo().getDataDirectory()
					+ File.separator + "saml-metadata.xml");
			((TextFieldDescriptor) metadataFileDescriptor).setSize(45);
			metadataFileDescriptor.addValidator(new RequiredFieldValidator());
			metadataFileDescriptor.addValidator(new MetadataFileTextFieldValidator(), true);
		}
		fieldDescriptors.add(metadataFileDescriptor);
		
		return fieldDescriptors;
	}

	public String getId() {
		return ID;
	}

	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * Calls the same determiner as getFieldDescriptors, so the instructions match the kind of
	 * field shown.
	 */
	public String getNote() {
		if (useUploadField()) {
			return "Click Browse below to locate the SAML 2.0 metadata file exported from "
					+ "Azure Active Directory:";
		} else {
			return "Verify the location of the SAML 2.0 metadata file exported from "
					+ "Azure Active Directory.  If needed, change the default path shown below:";
		}
	}

	public List<String> checkPrerequisites() {
		return null;
	}

	/**
	 * Should the file upload field be used for the metadata file?
	 * 
	 * @return the answer of the configured upload file use determiner.
	 */
	private boolean useUploadField() {
		// Asks the determiner fresh on each call rather than caching the answer.
		boolean useUploadFile = uploadFileUseDeterminer.determine();
		return useUploadFile;
	}

}
