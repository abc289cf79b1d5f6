// Stand-in for the host server's registry of provisioning configurations and global settings: only the members the
// plug-ins call. It starts empty.
package com.teltatec.provisioner.domain.mgmt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProvisionerManager {

    private static final List<ProvisionerConfig> CONFIGS = new CopyOnWriteArrayList<ProvisionerConfig>();
    private static final GlobalSettings SETTINGS = new GlobalSettings();

    private ProvisionerManager() {
    }

    public static List<ProvisionerConfig> getProvisionerConfigs() {
        return CONFIGS;
    }

    public static void addProvisionerConfig(ProvisionerConfig config) {
        CONFIGS.add(config);
    }

    public static GlobalSettings getProvisionerGlobalSettings() {
        return SETTINGS;
    }

    /** The global provisioning settings. */
    public static class GlobalSettings {

        private volatile boolean enabledInGui;

        public boolean isEnabledInGui() {
            return enabledInGui;
        }
    }
}
