// Stand-in for the Approov SDK core, which Maven Central does not serve: the callback object the native library reports through.
package com.ralrarex.approovsdk;

import android.content.Context;

/**
 * Passed to every native call; forwards native events to the registered listener. a() clears the
 * listener, c() releases the callback, a(listener) registers one.
 */
final class AttestationCallback {
    private final Context appContext;
    private final SdkStorage store;
    private ApproovEvent listener;
    private boolean released;

    AttestationCallback(Context appContext, SdkStorage store) {
        this.appContext = appContext;
        this.store = store;
    }

    synchronized void a() {
        listener = null;
    }

    synchronized void a(ApproovEvent eventListener) {
        if (!released) {
            listener = eventListener;
        }
    }

    synchronized void c() {
        released = true;
        listener = null;
    }

    /** Called by the native library with an event; dropped once released or with no listener. */
    synchronized void onNativeEvent(int code, String detail) {
        if (listener != null && !released) {
            listener.onEvent(code, detail);
        }
    }

    Context getContext() {
        return appContext;
    }

    SdkStorage getStore() {
        return store;
    }
}
