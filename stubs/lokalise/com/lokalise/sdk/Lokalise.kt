// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: the SDK's entry point. It holds
// the project set at init and the locale set last; there is no OTA server here, so the app's own resources
// are the bundle (bundle id 0) and an update reports that nothing newer exists. Calls are logged (tag
// "Lokalise"); the SDK token itself is never logged or kept.
package com.lokalise.sdk

import android.content.Context
import android.util.Log
import com.lokalise.sdk.ota.LokaliseOtaUpdateCallback
import com.lokalise.sdk.ota.LokaliseOtaUpdateErrorType
import com.lokalise.sdk.utils.LokaliseInitException
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object Lokalise {
    private const val TAG = "Lokalise"

    @Volatile
    internal var appContext: Context? = null
        private set

    @Volatile
    var projectId: String? = null
        private set

    @Volatile
    var fallbackStrategy: LokaliseFallbackStrategy = LokaliseFallbackStrategy.DEFAULT
        private set

    /** The locale set by [setLocale]; null means the device locale. */
    @Volatile
    var locale: Locale? = null
        private set

    private val callbacks = CopyOnWriteArrayList<LokaliseOtaUpdateCallback>()

    fun init(context: Context, sdkToken: String, projectId: String, fallbackStrategy: LokaliseFallbackStrategy) {
        if (sdkToken.isBlank() || projectId.isBlank()) {
            throw LokaliseInitException("SDK token and project id are required")
        }
        appContext = context.applicationContext ?: context
        this.projectId = projectId
        this.fallbackStrategy = fallbackStrategy
        Log.d(TAG, "init project=$projectId fallback=$fallbackStrategy")
    }

    fun addCallback(callback: LokaliseOtaUpdateCallback) {
        callbacks.addIfAbsent(callback)
    }

    /**
     * Without an OTA server the bundled resources are current, so callbacks hear "not needed";
     * before init they hear NOT_INITIALIZED.
     */
    fun updateTranslations() {
        val initialized = appContext != null
        Log.d(TAG, "updateTranslations initialized=$initialized")
        callbacks.forEach {
            if (initialized) it.onUpdateNotNeeded() else it.onUpdateFailed(LokaliseOtaUpdateErrorType.NOT_INITIALIZED)
        }
    }

    fun setLocale(language: String, country: String = "", variant: String = "", context: Context? = null) {
        locale = Locale(language.lowercase(), country.uppercase(), variant)
        if (context != null && appContext == null) appContext = context.applicationContext ?: context
        Log.d(TAG, "setLocale $locale")
    }
}
