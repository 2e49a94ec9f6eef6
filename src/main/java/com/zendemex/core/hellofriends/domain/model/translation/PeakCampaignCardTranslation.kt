/*
 * Holds nullable banner message and terms text for the peak campaign card.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class PeakCampaignCardTranslation(
    val bannerMessage: String?,
    val bannerTermsAndConditions: String?,
)
