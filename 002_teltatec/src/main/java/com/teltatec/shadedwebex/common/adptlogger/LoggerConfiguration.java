package com.teltatec.shadedwebex.common.adptlogger;

/**
 * Configuration Builder of configuration settings used by adptlogger. The provided values are used
 * in formatting of adptloggers messages.
 */
public class LoggerConfiguration {

    /**
     * One process-wide configuration. Every builder writes into this same instance.
     */
    private static LoggerConfiguration INSTANCE;

    private String productCode;

    private String obfuscatorSalt;

    private LoggerConfiguration() {
    }

    public static LoggerConfiguration getInstance() {
        if (INSTANCE == null) {
            synchronized (LoggerConfiguration.class) {
                // The second check under the class lock stops two threads that both saw null from
                // creating two instances.
                if (INSTANCE == null) {
                    INSTANCE = new LoggerConfiguration();
                }
            }
        }
        return INSTANCE;
    }

    public Boolean isInitialized() {
        // True once build() has set a non-null product code. The salt is not considered.
        return this.productCode != null;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getObfuscatorSalt() {
        return this.obfuscatorSalt;
    }

    public void setObfuscatorSalt(String obfuscatorSalt) {
        this.obfuscatorSalt = obfuscatorSalt;
    }

    private void build(LoggerConfigurationBuilder builder) {
        // The product code is always overwritten, even with null. The salt is replaced only when
        // the builder has one, so a later builder without a salt keeps the earlier salt.
        this.productCode = builder.productCode;
        if (builder.obfuscatorSalt != null) {
            this.obfuscatorSalt = builder.obfuscatorSalt;
        }
    }

    /**
     * Builder to construct the global {@link LoggerConfiguration}. The product code is required;
     * the obfuscator salt is optional. Calling <code>build()</code> applies the values to the
     * global configuration and returns it.
     * <p>
     * Usage:
     * <p>
     * <pre>
     * LoggerConfiguration.LoggerConfigurationBuilder builder = new LoggerConfiguration
     * .LoggerConfigurationBuilder(productCode, obfuscatorSalt);
     * builder.build();
     * </pre>
     * <p>
     */
    public static class LoggerConfigurationBuilder {

        private final String productCode;
        private String obfuscatorSalt = null;

        public LoggerConfigurationBuilder(String productCode) {
            this.productCode = productCode;
        }

        public LoggerConfigurationBuilder(String productCode, String obfuscatorSalt) {
            this.productCode = productCode;
            this.obfuscatorSalt = obfuscatorSalt;
        }

        /**
         * adds the configuration to {@link LoggerConfiguration} and returns the created object.
         *
         * @return a configured LoggerConfiguration.
         */
        public LoggerConfiguration build() {
            // Returns the shared instance rather than a new one. Formatters already built by
            // AdptLogger keep the values they were built with.
            LoggerConfiguration.getInstance().build(this);
            return LoggerConfiguration.getInstance();
        }

    }

}
