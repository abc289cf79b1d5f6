/*
 * Compares a major.minor version, taken from the pingfederate.version system property or from the
 * constructor, with 6.3 and reports true only when it is equal or newer. A null or unparsable
 * version is logged and yields false.
 */
package com.teltatec.connection.template.azure;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Determines whether the Upload type of file field is supported by the running PingFederate version.
 */
public class UploadFileUseDeterminer implements IUploadFileUseDeterminer {
	
	private static final transient Logger log = Logger.getLogger(UploadFileUseDeterminer.class);

	private String versionProperty;
	
	private static final double PINGFED_VERSION_THAT_INTRODUCED_UPLOAD_FILE = 6.3;
	private static final String PINGFED_SYSTEM_PROPERTY = "pingfederate.version";
	/**
	 * Matches a leading major number and an optional minor; with lookingAt, "6.2.1" yields 6 and 2
	 * and any trailing text is ignored.
	 */
	private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)(?:\\.(\\d+))?");
	
	public UploadFileUseDeterminer() {
		this.versionProperty = System.getProperty(PINGFED_SYSTEM_PROPERTY);
	}
	
	public UploadFileUseDeterminer(String pingFedVersion) {
		this.versionProperty = pingFedVersion;
	}
	
	@Override
	public boolean determine() {
		boolean useUploadField = false;
		
		try {
			int[] running = parseMajorMinor(versionProperty);
			// String.valueOf(6.3) is "6.3", so the required pair is 6 and 3.
			int[] required = parseMajorMinor(String.valueOf(PINGFED_VERSION_THAT_INTRODUCED_UPLOAD_FILE));
			// Majors decide when they differ, otherwise minors: 7.0 against 6.3 gives true, 6.2
			// gives false, and a bare 6 counts as 6.0, so false.
			useUploadField = (running[0] != required[0]) ? running[0] > required[0] : running[1] >= required[1]; 
		}
		catch(NumberFormatException | NullPointerException nfe) {
			log.error("Exception when parsing: " + versionProperty, nfe);
		}

		return useUploadField;
	}

	private static int[] parseMajorMinor(String text) {
		Matcher matcher = VERSION_PATTERN.matcher(text);
		if (!matcher.lookingAt()) {
			throw new NumberFormatException(text);
		}
		int minor = (matcher.group(2) == null) ? 0 : Integer.parseInt(matcher.group(2));
		return new int[] { Integer.parseInt(matcher.group(1)), minor };
	}
}
