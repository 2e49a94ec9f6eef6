package com.zendemex.features.loyaltychallenge.ui.hub.model

import androidx.annotation.DrawableRes

/** One reward card: [enabled] is false for a reward the customer can no longer or not yet use. */
data class HubRewardUiModel(
    val title: String,
    val subtitle: String,
    val status: String,
    val statusType: HubRewardStatusType,
    val enabled: Boolean,
    @DrawableRes val image: Int,
    val additionalInformation: AdditionalInformation,
    val cta: HubRewardCardCtaUiModel,
) {
    data class AdditionalInformation(val text: String, @DrawableRes val icon: Int)
}
