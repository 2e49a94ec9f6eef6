package com.zendemex.lokalise.sdk

import android.content.Context
import android.content.res.Resources
import com.zendemex.lokalise.logger.LokaliseMissingKeyTracker
import com.zendemex.lokalise.model.LokaliseInitializationState
import com.lokalise.sdk.Lokalise
import com.lokalise.sdk.LokaliseContextWrapper
import com.lokalise.sdk.LokaliseFallbackStrategy
import com.lokalise.sdk.LokaliseResources
import com.lokalise.sdk.ota.LokaliseOtaUpdateCallback
import com.lokalise.sdk.ota.LokaliseOtaUpdateErrorType
import com.lokalise.sdk.utils.LokaliseInitException
import timber.log.Timber
import java.util.Locale

/**
 * Every lookup builds a fresh LokaliseResources from context. A NotFoundException becomes null,
 * and a null or empty result is reported to the logger with the current default locale.
 */
class LokaliseWrapper(private val context: Context, private val logger: LokaliseMissingKeyTracker) {
    /**
     * These callbacks only log; they change no state here. The callback is registered in
     * initialize.
     */
    private val myCallback: LokaliseOtaUpdateCallback = object : LokaliseOtaUpdateCallback {

        /**
         * Called when translations have been downloaded and applied.
         *
         * @param oldBundleId The previous translations bundle ID.
         * @param newBundleId The updated translations bundle ID.
         */
        override fun onUpdated(oldBundleId: Long, newBundleId: Long) {
            Timber.d("Translations updated from bundleId: %s to bundleId: %s", oldBundleId, newBundleId)
        }

        /**
         * Called when the update is not needed. For example, bundle ID of the Lokalise project is up to date.
         */
        override fun onUpdateNotNeeded() {
            Timber.d("Translations are up to date")
        }

        /**
         * Called when the bundle update fails.
         *
         * @param error The error that occurred during the update.
         */
        override fun onUpdateFailed(error: LokaliseOtaUpdateErrorType) {
            Timber.e("Failed to update translations with error: %s", error)
        }

        /**
         * Called when the update failed due to insufficient space on the device to store the translations.
         */
        override fun onUpdateFailedNotEnoughSpace() {
            Timber.e("Update failed not enough space")
        }
    }

    /**
     * Returns the localised string for the given key.
     */
    fun getString(key: String): String? {
        // getIdentifier returns 0 when the app bundles no string resource with this name, and the
        // lookup then falls back to the key name itself.
        val resId = getResId(key)

        val string = try {
            if (resId != 0) {
                LokaliseResources(context).getString(resId)
            } else {
                LokaliseResources(context).getString(key)
            }
        } catch (ex: Resources.NotFoundException) {
            Timber.e(ex, "Failed to get string for key: %s", key)
            null
        }

        // An empty string is reported as missing but still returned as "", not null, so callers
        // receive it as a value.
        if (string.isNullOrEmpty()) {
            logger.trackMissingTranslation(key, getLocaleStr())
        }

        return string
    }

    /**
     * Returns the localised string for the given key and format arguments.
     */
    fun getString(key: String, vararg objects: Any): String? {
        val resId = getResId(key)

        val string = try {
            if (resId != 0) {
                LokaliseResources(context).getString(resId, null, *objects)
            } else {
                LokaliseResources(context).getString(
                    key,
                    null,
                    *objects,
                )
            }
        } catch (ex: Resources.NotFoundException) {
            Timber.e(ex, "Failed to get string for key: %s", key)
            null
        }

        if (string.isNullOrEmpty()) {
            logger.trackMissingTranslation(key, getLocaleStr())
        }

        return string
    }

    /**
     * Example: a default locale of en_US gives "en_US". A locale with no country gives "en_".
     */
    fun getLocaleStr(): String {
        val locale = Locale.getDefault()
        return "${locale.language}_${locale.country}"
    }

    /**
     * Returns the localised quantity string for the given key and count.
     */
    fun getQuantityString(key: String, count: Int): String? {
        val resId = getResId(key)

        val string = try {
            if (resId != 0) {
                LokaliseResources(context).getQuantityString(resId, count)
            } else {
                LokaliseResources(context).getQuantityString(key, count)
            }
        } catch (exc: Resources.NotFoundException) {
            Timber.e(exc, "Failed to get quantity string for key: %s", key)
            null
        }

        if (string.isNullOrEmpty()) {
            logger.trackMissingTranslation(key, getLocaleStr())
        }

        return string
    }

    /**
     * Returns the localised quantity string for the given key, count, and format arguments.
     */
    fun getQuantityString(key: String, count: Int, vararg objects: Any): String? {
        val resId = getResId(key)

        val string = try {
            if (resId != 0) {
                LokaliseResources(
                    context,
                ).getQuantityString(resId, count, *objects)
            } else {
                LokaliseResources(
                    context,
                ).getQuantityString(key, count, *objects)
            }
        } catch (exc: Resources.NotFoundException) {
            Timber.e(exc, "Failed to get quantity string for key: %s", key)
            null
        }

        if (string.isNullOrEmpty()) {
            logger.trackMissingTranslation(key, getLocaleStr())
        }

        return string
    }

    val isInitialized: Boolean
        get() = LokaliseInitializationState.isInitialized()

    /**
     * Initializes the Lokalise SDK with the provided SDK token and project ID.
     */
    fun initialize(sdkToken: String, projectId: String) {
        try {
            // Each step runs only if the previous one did not throw. setInitialized comes last, so
            // isInitialized becomes true only after all steps complete. A LokaliseInitException is
            // logged and leaves the state unset; other exception types propagate.
            Lokalise.init(context, sdkToken, projectId, LokaliseFallbackStrategy.IGNORE_BUNDLE_DEFAULT_LANGUAGE)
            Lokalise.addCallback(myCallback)
            Lokalise.updateTranslations()
            LokaliseContextWrapper.wrap(context)
            LokaliseInitializationState.setInitialized()
        } catch (e: LokaliseInitException) {
            Timber.e(e, "Failed to initialize Lokalise")
        }
    }

    /**
     * Sets the language for the Lokalise SDK with the provided language and country code.
     */
    fun setLanguage(language: String, countryCode: String): Boolean {
        // Any exception from setLocale is caught and logged, and the method then returns false.
        try {
            Timber.d("Successfully changed language in Lokalise using \"$language\" language and \"$countryCode\" countryCode.")
            Lokalise.setLocale(language, countryCode, context = context)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to set locale with language: %s and countryCode: %s", language, countryCode)
            return false
        }
        return true
    }

    /**
     * Resolves only resources of type "string" in the app's own package, by name.
     */
    private fun getResId(key: String): Int = context.resources.getIdentifier(key, "string", context.packageName)

    companion object
}
