package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.integrations.provisioner.azure.extensions.GuidConverterService;
import com.teltatec.io.cpl.azure.exception.ServiceException;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

/**
 * Converts a GUID given as a hex number (e.g. a directory objectGUID) into the base64 text of
 * its bytes, the form of an Azure immutableId.
 */
public class AADHexGuidConverterService implements GuidConverterService {

    private final Hex hex;

    public AADHexGuidConverterService(Hex hex) {
        this.hex = hex;
    }

    @Override
    public String convert(String guid) throws ServiceException {
        try {
            byte[] bytes = hex.decode(guid.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeBase64String(bytes);
        } catch (DecoderException e) {
            throw new ServiceException("Unable to convert [" + guid + "] from hex to base64: " + e.getMessage());
        }
    }
}
