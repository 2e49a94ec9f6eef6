/*
 * Two payload-free states tell whether the peak campaign card has data.
 */
package com.zendemex.features.hellofriends.domain.model

sealed class PeakCampaignCard {
    data object Data : PeakCampaignCard()

    data object NoData : PeakCampaignCard()
}
