// Stand-in for the React Native SDK, which Maven Central does not serve: loads React Native's native libraries.
package com.facebook.soloader

import android.content.Context

/**
 * Native library loader. The stand-in ships no native libraries, so init records the app's native
 * library folder and that initialization happened.
 */
object SoLoader {

    @Volatile
    private var nativeLibraryDir: String? = null

    @JvmStatic
    fun init(context: Context, exoPackage: Boolean) {
        nativeLibraryDir = if (exoPackage) context.filesDir.absolutePath else context.applicationInfo.nativeLibraryDir
    }

    @JvmStatic
    fun isInitialized(): Boolean = nativeLibraryDir != null
}
