/*
 * Both methods call FirebaseCrashlytics.getInstance() each time and pass their argument straight
 * through. recordException leaves the app running.
 */
package com.zendemex.tracking.firebase.errors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

/**
 * Sends breadcrumbs and non-fatal errors to Crashlytics.
 */
class FirebaseCrashlyticsLogger @Inject constructor() {

    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun exception(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
