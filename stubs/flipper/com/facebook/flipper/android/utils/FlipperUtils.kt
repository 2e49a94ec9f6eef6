// Stand-in for the Flipper Android SDK, which Maven Central does not serve here: Flipper is only for
// debuggable builds of the app.
package com.facebook.flipper.android.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object FlipperUtils {

    @JvmStatic
    fun shouldEnableFlipper(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
