/*
 * Checks that metadata, given as a file or as bytes, imports to exactly one SP connection. Both
 * public overloads wrap their input in a stream and pass it to the private validateMetadata, which
 * imports it, closes the stream and turns each failure into a ValidationException with a readable
 * message. One lazily created instance is shared through getInstance.
 */
package com.teltatec.connection.template.azure;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;

public class MetadataValidationHelper {
	
    private static final transient Logger log = Logger.getLogger(MetadataValidationHelper.class);
	private static MetadataValidationHelper instance = null;
	
    /**
     * The instance is created on the first call and reused afterwards; the class keeps no other
     * state.
     */
    public static MetadataValidationHelper getInstance() {
        if (instance == null) {
            instance = new MetadataValidationHelper();
        }

        return instance;
    }
	
    /**
     * Opening the file is the only step here that can raise FileNotFoundException; the stream is
     * closed by the private overload.
     */
    public void validateMetadata(File metadataFile) throws ValidationException {
    	try {
			InputStream is = new FileInputStream(metadataFile);
	        validateMetadata(is);
		} catch (FileNotFoundException e) {
			throw new ValidationException("Metadata file does not exist.");
		}
    }
    
    public void validateMetadata(byte[] metadataByteArray) throws ValidationException {
		InputStream is = new ByteArrayInputStream(metadataByteArray);
    	validateMetadata(is);
    }
    
    /**
     * Any import error is logged and rethrown with the library's message appended; the stream is
     * closed in finally on both paths.
     */
    private void validateMetadata(InputStream is) throws ValidationException {
    	List<ConnectionBase> connections = null;
    	try {
			connections = MetadataImportExportUtil.importMetadata(is);
		} catch (MetadataImportException e) {
			log.error("Error importing metadata file", e);
			throw new ValidationException("Error importing metadata file : " + e.getMessage());
		} finally {
			// Close the input stream
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					log.error("Unable to close input stream for metadata file", e);
				}
			}
		}
    	
    	// The count decides first: zero or more than one connection fails, and a single connection
    	// of any type other than SpConnection is rejected after its entity id and type are logged
    	// at debug level.
    	if (connections.size() == 0) {
    		throw new ValidationException("The metadata file did not contain any connections.");
    	} else if (connections.size() > 1) {
    		throw new ValidationException("The metadata file contained more than one connection.");
    	} else if (!(connections.get(0) instanceof SpConnection)) {
    		ConnectionBase conn = connections.get(0);
    		log.debug("Connection: " + conn.getEntityId() + ", " + conn.getConnectiontype());
    		throw new ValidationException("The metadata file contains and invalid connection.");
    	}
    }
}
