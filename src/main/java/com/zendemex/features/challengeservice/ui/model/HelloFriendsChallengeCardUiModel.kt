/*
 * Carries everything the challenge card needs to render: two info cards, the steps, the
 * call-to-action text, a progress state, the identifiers, the days left and an optional sharing
 * target. EMPTY supplies a blank in-progress instance for use before real data exists.
 */
package com.zendemex.features.challengeservice.ui.model

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.route.SharingPanelRoute

data class HelloFriendsChallengeCardUiModel(
    val infoCard: HelloFriendsCardInfoUiModel,
    val helloFriendsCard: HelloFriendsCardInfoUiModel,
    val steps: List<HelloFriendsChallengeStepUiModel>,
    val ctaText: String,
    val state: ChallengeState,
    val challengeId: String,
    val handle: String,
    val remainingDays: Int,
    val sharingChallenge: SharingPanelRoute.SharingChallenge.CreditChallenge? = null
) {
    /**
     * Because the class is sealed, a when over these two states needs no else branch. The mapper
     * chooses between them from the challenge's completion flag.
     */
    sealed class ChallengeState {
        data object ChallengeInProgress : ChallengeState()
        data object ChallengeComplete : ChallengeState()
    }

    companion object {
        /**
         * Both cards are EMPTY, the strings are blank and the day count is zero. sharingChallenge
         * takes its null default.
         */
        val EMPTY = HelloFriendsChallengeCardUiModel(
            HelloFriendsCardInfoUiModel.EMPTY,
            HelloFriendsCardInfoUiModel.EMPTY,
            steps = emptyList(),
            ctaText = "",
            state = ChallengeState.ChallengeInProgress,
            challengeId = "",
            handle = "",
            remainingDays = 0
        )
    }
}
