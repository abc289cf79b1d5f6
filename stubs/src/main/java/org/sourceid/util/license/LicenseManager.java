// Stand-in for the host server's licence check. This stand-in holds no licence: it always answers "not licensed".
package org.sourceid.util.license;

public final class LicenseManager {

    private LicenseManager() {
    }

    public static boolean isSaasProvisioningEnabled() {
        return false;
    }
}
