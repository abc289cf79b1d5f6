// Stand-in for the host server's quiet close helper.
package com.teltatec.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class Closer {

    private Closer() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do: closing quietly is the point
            }
        }
    }
}
