package com.zendemex.androidapp.initializer

import android.content.Context
import android.util.Log
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Plants the app's Timber trees: debug builds log everything to logcat; other builds send
 * warnings to the crash reporter's log and errors with a throwable as non-fatal reports.
 */
internal class TimberInitializer : HiltInitializer() {

    @Inject
    lateinit var firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger

    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    override fun initialize(context: Context) {
        // Planted once per process: androidx.startup runs this initializer only once.
        if (isDebug) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree(firebaseCrashlyticsLogger))
        }
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }

    /**
     * Forwards WARN and above to the crash reporter; lower priorities are dropped.
     */
    private class CrashReportingTree(
        private val crashlyticsLogger: FirebaseCrashlyticsLogger,
    ) : Timber.Tree() {

        override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            crashlyticsLogger.log(if (tag == null) message else "$tag: $message")
            if (t != null && priority >= Log.ERROR) {
                crashlyticsLogger.exception(t)
            }
        }
    }
}
