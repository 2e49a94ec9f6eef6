/*
 * Switches the UI language in Applanga and Lokalise. The callback variant builds a
 * "language-COUNTRY" tag and tries Applanga with it, falling back to the bare language. When a
 * switch succeeds, it clears the shared string cache and hands the listener to Applanga's updater.
 * Lokalise is set whatever Applanga returns. The Single variant adapts the listener into a Single.
 */
package com.zendemex.localisation.helpers

import com.zendemex.applanga.sdk.ApplangaWrapper
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.localisation.api.stringprovider.CachedStringProvider
import com.zendemex.lokalise.sdk.LokaliseWrapper
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class DefaultLanguageHelper(
    private val cachedStringProvider: CachedStringProvider,
    private val applangaWrapper: ApplangaWrapper,
    private val lokaliseWrapper: LokaliseWrapper
) : LanguageHelper {

    /**
     * @param countryCode the ISO 3166-1 alpha-2 of country code. The value must be upper case (see java.util.Locale.ROOT)
     * @param language the ISO 639-1 language code. The value will be lowered internally.
     */
    override fun setUiLanguage(countryCode: String, language: String, listener: LanguageHelper.LanguageUpdateListener?) {
        // For example, "EN" and "gb" give "en-GB"; the country code is uppercased here as well.
        val localeString = "${language.lowercase()}-${countryCode.uppercase()}"
        setLanguageInApplanga(localeString, language, listener)
        // Lokalise receives the raw language and country code without any case change, after the
        // Applanga attempt.
        setLanguageInLokalise(language, countryCode)
    }

    private fun setLanguageInApplanga(locale: String, language: String, listener: LanguageHelper.LanguageUpdateListener?) {
        when (applangaWrapper.setLanguage(locale)) {
            // The listener is not notified here. It is only registered through setUpdaterListener
            // in successfulLanguageChange.
            true -> successfulLanguageChange(locale, listener)
            false -> {
                Timber.d("Couldn't change Applanga language using locale: \"$locale\", trying with \"$language\" language")
                failedLanguageChange(language, listener)
            }
        }
    }

    private fun setLanguageInLokalise(language: String, countryCode: String) {
        lokaliseWrapper.setLanguage(language, countryCode)
    }

    /**
     * The Single settles only when one of the listener methods is invoked. A failure is reported
     * as an IllegalStateException.
     */
    override fun setUiLanguage(countryCode: String, language: String): Single<Unit> = Single.create { emitter ->
        setUiLanguage(countryCode, language, object : LanguageHelper.LanguageUpdateListener {
            override fun onLanguageUpdateFailed() {
                emitter.onError(IllegalStateException("Language update failed"))
            }

            override fun onLanguageUpdateSuccess() {
                emitter.onSuccess(Unit)
            }
        })
    }

    fun successfulLanguageChange(language: String, listener: LanguageHelper.LanguageUpdateListener?) {
        Timber.d("Applanga language changed to: $language")
        // Clearing the cache stops strings cached under the previous language from being served.
        cachedStringProvider.cleanCache()
        applangaWrapper.setUpdaterListener(listener)
    }

    fun failedLanguageChange(language: String, listener: LanguageHelper.LanguageUpdateListener?) {
        if (applangaWrapper.setLanguage(language)) {
            successfulLanguageChange(language, listener)
        } else {
            Timber.e("There was a problem with Applanga, we couldn't change the language to $language")
            // With a null listener, the failure is only logged.
            listener?.onLanguageUpdateFailed()
        }
    }
}
