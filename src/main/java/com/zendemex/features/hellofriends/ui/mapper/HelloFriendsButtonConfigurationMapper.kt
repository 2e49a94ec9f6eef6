/*
 * Returns the localised primary button label for the share card, choosing between two string keys
 * by a feature flag.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsButtonConfigurationMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun apply(isFreebieIntoHelloShareEnabled: Boolean): String {
        // True selects the freebie variant key; false selects the standard share card key.
        val label = if (isFreebieIntoHelloShareEnabled) {
            "hellofriends.home.freebieIntoHelloShareCard.primaryCTA"
        } else {
            "hellofriends.home.helloShareCard.primaryCTA"
        }
        return stringProvider.getString(label)
    }
}
