package com.zendemex.features.hellofriends.ui.model

/**
 * A referral card of the hub: its text block and the text of its button.
 */
data class HelloFriendsCardUiModel(
    val cardInfo: HelloFriendsCardInfoUiModel,
    val ctaText: String,
) {
    companion object {
        val EMPTY = HelloFriendsCardUiModel(cardInfo = HelloFriendsCardInfoUiModel.EMPTY, ctaText = "")
    }
}
