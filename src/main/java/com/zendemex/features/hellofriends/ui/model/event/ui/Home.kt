/*
 * Declares the sealed Home branch of Ui events, some without payload and some carrying fields, so
 * a when over Home can be checked for exhaustiveness.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsScrollPosition
import com.zendemex.route.screen.HelloFriendsScreen

sealed class Home : Ui() {

    data class Init(
        val entryPointSource: HelloFriendsScreen.EntryPointSource,
        private val showBenefitsNavigationToolbar: Boolean,
    ) : Home()

    data object OnFAQClicked : Home()

    data object OnManualCreditPopupSeen : Home()

    data object OnRewardPopUpSeen : Home()

    data object RetryCTAClicked : Home()

    data object ForceExpandPerformed : Home()

    data object OnInviteMethodLaunched : Home()

    /**
     * None passes a null position while Position narrows it to non-null, so readers of the base
     * property must handle null.
     */
    sealed class ScrollTo(open val scrollPosition: HelloFriendsScrollPosition?) : Home() {

        data object None : ScrollTo(scrollPosition = null)

        data class Position(override val scrollPosition: HelloFriendsScrollPosition) : ScrollTo(scrollPosition)
    }

    /**
     * rewardUUID has no default, so callers must pass it, even as null; isUpdate defaults to
     * false.
     */
    data class ReloadComponents(
        val entryPointSource: HelloFriendsScreen.EntryPointSource,
        val isUpdate: Boolean = false,
        val rewardUUID: String?,
        val hasProgress: Boolean? = null
    ) : Home()

    data class UpdateChallengeCompletedActions(
        val completedActions: Int
    ) : Home()
}
