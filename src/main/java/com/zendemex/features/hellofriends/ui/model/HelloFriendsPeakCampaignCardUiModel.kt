/*
 * Pairs a campaign card's poster drawable resource id with its message; EMPTY keeps the trophy
 * drawable and blanks only the message.
 */
package com.zendemex.features.hellofriends.ui.model

import com.zendemex.features.hellofriends.R

data class HelloFriendsPeakCampaignCardUiModel(
    val poster: Int,
    val message: String,
) {
    companion object {
        val EMPTY = HelloFriendsPeakCampaignCardUiModel(
            poster = R.drawable.ic_raf_trophy,
            message = "",
        )
    }
}
