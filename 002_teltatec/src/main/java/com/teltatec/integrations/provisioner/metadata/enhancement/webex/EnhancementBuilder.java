package com.teltatec.integrations.provisioner.metadata.enhancement.webex;

import com.teltatec.io.cpl.webex.metadata.Enhancements;

/**
 * Used to build up an Enhancement object that describes what enhancements
 * the provisioner has.  
 *
 */
public interface EnhancementBuilder {

	/**
	 * Called on every metadata build; the result becomes the metadata's enhancements.
	 */
	public Enhancements build();	
}
