/*
 * Forwards Adyen SDK log calls. Each message, joined with its tag and any stack trace, goes to
 * Crashlytics as a log line. Production builds also report ERROR messages as non-fatal exceptions
 * and Timber errors. Other builds send every message to Timber at the level's priority.
 */
package com.zendemex.features.paymentmethods.adyen

import android.util.Log
import com.adyen.checkout.core.AdyenLogLevel
import com.adyen.checkout.core.AdyenLogger
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import timber.log.Timber

class HFAdyenLogger(
    private val buildConfig: BuildConfigProvider,
    private val firebaseLogger: FirebaseCrashlyticsLogger,
) : AdyenLogger {

    override fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?) {
        val logTag = "$tag -- $message --- ${throwable.getDetailsFromThrowable()}"
        firebaseLogger.log(logTag)
        if (buildConfig.isProductionBuild()) {
            if (level == AdyenLogLevel.ERROR) {
                firebaseLogger.exception(Throwable(logTag))
                Timber.e(logTag)
            }
        } else {
            Timber.log(level.priority, logTag)
        }
    }

    // The requested level is ignored; every level is logged
    override fun setLogLevel(level: AdyenLogLevel) = Unit

    /**
     * Always true, so the SDK never filters messages before calling log.
     */
    override fun shouldLog(level: AdyenLogLevel): Boolean = true

    /**
     * A null throwable yields an empty string, so the line ends with "--- ".
     */
    private fun Throwable?.getDetailsFromThrowable(): String = this?.run { Log.getStackTraceString(this) } ?: ""
}
