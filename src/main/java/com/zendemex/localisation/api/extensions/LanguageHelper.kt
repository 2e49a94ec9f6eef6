package com.zendemex.localisation.api.extensions

import io.reactivex.rxjava3.core.Single

/**
 * Sets the UI language in the translation SDKs. It has a callback form and an Rx form.
 */
interface LanguageHelper {
    /**
     * @param countryCode the ISO 3166-1 alpha-2 of country code. The value must be upper case (see java.util.Locale.ROOT)
     * @param language the ISO 639-1 language code. The value will be lowered internally.
     */
    fun setUiLanguage(countryCode: String, language: String): Single<Unit>

    /**
     * @param countryCode the ISO 3166-1 alpha-2 of country code. The value must be upper case (see java.util.Locale.ROOT)
     * @param language the ISO 639-1 language code. The value will be lowered internally.
     */
    fun setUiLanguage(countryCode: String, language: String, listener: LanguageUpdateListener?)

    /**
     * Exactly one method signals the result of a language change. A null listener means the caller
     * is not notified.
     */
    interface LanguageUpdateListener {
        fun onLanguageUpdateFailed()
        fun onLanguageUpdateSuccess()
    }
}
