/*
 * Holds the Luban options and reserveRaw, which starts true.
 */
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

/** Stand-in for TakePhoto's compression settings. */
public class CompressConfig {
    private final LubanOptions lubanOptions;
    private boolean reserveRaw = true;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public void enableReserveRaw(boolean reserveRaw) {
        this.reserveRaw = reserveRaw;
    }
}
