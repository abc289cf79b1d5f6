package com.teltatec.saas.prov_salesforce.shade.org.apache.http.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Determines whether an SSL certificate chain can be trusted without consulting
 * the trust manager configured in the actual SSL context.
 */
public interface TrustStrategy {

    /**
     * Returning true accepts the chain without consulting the configured trust manager.
     */
    boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException;

}
