/*
 * Groups three card models into one immutable value: a challenge card, a sharing-options card and
 * a share card.
 */
package com.zendemex.features.hellofriends.ui.model

import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel

data class HelloShareCardUiModel(
    val challenge: HelloFriendsChallengeCardUiModel,
    val sharingOptions: HelloFriendsCardUiModel,
    val helloShare: HelloFriendsCardUiModel
) {
    companion object {
        /**
         * Each card starts from its own EMPTY value, so this placeholder needs no real data.
         */
        val EMPTY = HelloShareCardUiModel(
            challenge = HelloFriendsChallengeCardUiModel.EMPTY,
            sharingOptions = HelloFriendsCardUiModel.EMPTY,
            helloShare = HelloFriendsCardUiModel.EMPTY
        )
    }
}
