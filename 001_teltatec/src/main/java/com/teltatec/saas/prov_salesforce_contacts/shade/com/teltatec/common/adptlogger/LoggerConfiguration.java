/*
 * Holds the product code and salt in one lazily created instance returned by getInstance.
 * LoggerConfigurationBuilder writes into that shared instance rather than a new object, so each
 * build call overwrites the product code for every holder of it.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

public class LoggerConfiguration {

    private static LoggerConfiguration INSTANCE = null;

    private String productCode;
    private String obfuscatorSalt;

    private LoggerConfiguration() {
    }

    public static LoggerConfiguration getInstance() {
        if (INSTANCE == null) {
            synchronized (LoggerConfiguration.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoggerConfiguration();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * True once a builder has set a non-null product code.
     */
    public Boolean isInitialized(){
        return productCode != null;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getObfuscatorSalt() {
        return obfuscatorSalt;
    }

    public void setObfuscatorSalt(String obfuscatorSalt) {
        this.obfuscatorSalt = obfuscatorSalt;
    }

    private void build(LoggerConfigurationBuilder builder) {
        this.productCode = builder.productCode;
        // A builder without a salt leaves any earlier salt in place, so salts are never cleared
        // this way.
        if (builder.obfuscatorSalt != null) {
            this.obfuscatorSalt = builder.obfuscatorSalt;
        }
    }


    public static class LoggerConfigurationBuilder{

        private final String productCode;
        private String obfuscatorSalt = null;

        public LoggerConfigurationBuilder(String productCode){
            this.productCode = productCode;
        }

        public LoggerConfigurationBuilder(String productCode, String obfuscatorSalt){
            this.productCode = productCode;
            this.obfuscatorSalt = obfuscatorSalt;
        }

        public LoggerConfiguration build() {
            // Returns the same shared instance that getInstance hands out.
            LoggerConfiguration.getInstance().build(this);
            return LoggerConfiguration.getInstance();
        }

    }

}
