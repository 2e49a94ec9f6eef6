/*
 * Supplies the general terms text, or an empty string when the string provider returns the lookup
 * key itself, which the code treats as a missing translation.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsDefaultDisclaimerUiProvider @Inject constructor(
    private val stringProvider: StringProvider
) {
    fun get(): String {
        val defaultDisclaimer = stringProvider.getString(DEFAULT_DISCLAIMER_KEY)
        return if (defaultDisclaimer == DEFAULT_DISCLAIMER_KEY) {
            ""
        } else {
            defaultDisclaimer
        }
    }

    private companion object {
        private const val DEFAULT_DISCLAIMER_KEY = "hellofriends.termsAndConditions.general.text"
    }
}
