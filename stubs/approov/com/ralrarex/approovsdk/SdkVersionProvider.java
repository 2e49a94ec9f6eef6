// Stand-in for the Approov SDK core, which Maven Central does not serve: reports the SDK version.
package com.ralrarex.approovsdk;

import android.content.Context;

/**
 * Version of the SDK in use. This stand-in reports its own version; the other constructor
 * arguments are where the real SDK reads its build details, and are not needed here.
 */
final class SdkVersionProvider {
    static final String STAND_IN_VERSION = "0-standin";

    private final Context context;

    SdkVersionProvider(Object build, Context context, Object flavour, Object nativeVersion, Object extra) {
        this.context = context;
    }

    String getVersion() {
        return STAND_IN_VERSION;
    }
}
