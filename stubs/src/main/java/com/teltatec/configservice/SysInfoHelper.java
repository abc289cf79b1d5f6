// Stand-in for the host server's system information: only the data directory, taken from the system property
// host.data.dir (default: java.io.tmpdir).
package com.teltatec.configservice;

public final class SysInfoHelper {

    private SysInfoHelper() {
    }

    public static SysDirInfo getSysDirInfo() {
        return new SysDirInfo();
    }

    /** The host's directories. */
    public static class SysDirInfo {

        public String getDataDirectory() {
            return System.getProperty("host.data.dir", System.getProperty("java.io.tmpdir"));
        }
    }
}
