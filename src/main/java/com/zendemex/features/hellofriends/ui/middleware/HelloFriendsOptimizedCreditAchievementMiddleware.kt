/*
 * Turns the scroll-to-history command into one Home.ScrollToPosition event keyed
 * "optimized-credit-achievement". The offset is 4 when the command's unclaimed reward history
 * differs from OptimizedHistorySectionUiModel.EMPTY, and 2 when it equals it.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsOptimizedCreditAchievementMiddleware @Inject constructor() : SimpleMiddleware<HelloFriendsCommand.OptimizedCreditAchievement, Internal> {

    override fun execute(command: HelloFriendsCommand.OptimizedCreditAchievement): Observable<Internal> {
        // This when is an expression with no else branch, so the compiler must see it as
        // exhaustive; adding another OptimizedCreditAchievement subtype stops compilation until it
        // gets a branch here.
        return when (command) {
            is HelloFriendsCommand.OptimizedCreditAchievement.HandleScrollToInviteWithRewardHistorySection ->
                Observable.just(
                    Home.ScrollToPosition(
                        key = "optimized-credit-achievement",
                        offset = if (command.claimRewardsSectionsExist) INVITE_WITH_REWARD_HISTORY_SECTION_TARGET_WITH_UNCLAIMED_AND_AVAILABLE_BALANCE else INVITE_WITH_REWARD_HISTORY_SECTION_TARGET_WITHOUT_UNCLAIMED_AND_AVAILABLE_BALANCE
                    )
                )
        }
    }

    private companion object {
        /**
         * Used as the offset when claimRewardsSectionsExist is true.
         */
        const val INVITE_WITH_REWARD_HISTORY_SECTION_TARGET_WITH_UNCLAIMED_AND_AVAILABLE_BALANCE = 4
        /**
         * Used as the offset when the unclaimed history equals EMPTY.
         */
        const val INVITE_WITH_REWARD_HISTORY_SECTION_TARGET_WITHOUT_UNCLAIMED_AND_AVAILABLE_BALANCE = 2
    }

    /**
     * Decides the offset with one inequality check against EMPTY, so any history not equal to
     * EMPTY selects 4.
     */
    private val HelloFriendsCommand.OptimizedCreditAchievement.HandleScrollToInviteWithRewardHistorySection.claimRewardsSectionsExist
        get() = unclaimedRewardHistory != OptimizedHistorySectionUiModel.EMPTY
}
