/*
 * Picks the share card's call-to-action text, falling back to the caller's default when the
 * translation has no cta value.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.HelloShareCardTranslation
import javax.inject.Inject

class HelloFriendsButtonConfigurationCdpMapper @Inject constructor() {

    fun apply(translation: HelloShareCardTranslation, defaultCtaText: String): String {
        return translation.cta ?: defaultCtaText
    }
}
