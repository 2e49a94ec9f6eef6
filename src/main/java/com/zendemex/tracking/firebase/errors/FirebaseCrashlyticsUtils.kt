package com.zendemex.tracking.firebase.errors

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Checks that must stop a debug build but only be reported in a release build.
 */
object FirebaseCrashlyticsUtils {
    /**
     * Debug: runs [block], so what it throws surfaces at once. Release: runs it and records what it
     * throws to Crashlytics instead.
     */
    fun throwInDebug(isDebug: Boolean, block: () -> Unit) {
        if (isDebug) {
            block()
        } else {
            runCatching(block).exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }
}
