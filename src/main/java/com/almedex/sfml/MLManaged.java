/*
 * Base for native model wrappers: it holds the native handle and owned flag, which destroy hands
 * to nDestroy before zeroing the handle so later calls return early.
 */
package com.almedex.sfml;

import androidx.annotation.Keep;

public abstract class MLManaged {
    // Native handle; 0 when released
    public long handle;
    public boolean owned;

    public final void release() {
        if (handle == 0) return;
        destroy();
        handle = 0L;
    }

    public void destroy() {
        if (handle == 0) return;
        nDestroy(handle, owned);
        handle = 0L;
    }

    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    @Keep
    public static native void nInit(long handle, boolean owned);

    @Keep
    public static native void nDestroy(long handle, boolean owned);

    static {
        // Runs at class initialization, ahead of any native call made through this class.
        Sfml.load();
    }
}
