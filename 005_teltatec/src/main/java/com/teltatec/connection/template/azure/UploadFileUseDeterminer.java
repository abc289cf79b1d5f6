package com.teltatec.connection.template.azure;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Determines whether the Upload type of file field is supported by the running PingFederate version.
 */
public class UploadFileUseDeterminer implements IUploadFileUseDeterminer {
	
	private static final transient Logger log = Logger.getLogger(UploadFileUseDeterminer.class);

	private String versionProperty;
	
	// Length of the "major.minor" prefix taken from the version property (e.g. '6.3' from '6.30.0.0')
	private static final int MINOR_VERSION_POSITION = 3;
	
	private static final double PINGFED_VERSION_THAT_INTRODUCED_UPLOAD_FILE = 6.3;
	private static final String PINGFED_SYSTEM_PROPERTY = "pingfederate.version";
	
	public UploadFileUseDeterminer() {
		this.versionProperty = System.getProperty(PINGFED_SYSTEM_PROPERTY);
	}
	
	public UploadFileUseDeterminer(String pingFedVersion) {
		this.versionProperty = pingFedVersion;
	}
	
	@Override
	public boolean determine() {
		boolean useUploadField = false;
		String version = StringUtils.substring(versionProperty, 0, MINOR_VERSION_POSITION);
		
		try {
			double versionDouble = Double.parseDouble(version);
			useUploadField = (versionDouble >= PINGFED_VERSION_THAT_INTRODUCED_UPLOAD_FILE) ? true : false; 
		}
		catch(NumberFormatException | NullPointerException nfe) {
			log.error("Exception when parsing: " + version, nfe);
		}

		return useUploadField;
	}
}
