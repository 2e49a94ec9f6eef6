/*
 * Maps clicks on the optimized credit achievement cards to analytics commands and, for two of the
 * cards, to a forced expand of a related section. The untyped entry point casts the event and
 * delegates to the typed reduce. For the remind-friends and rewards-earned cards, setForceExpand
 * writes forceExpandSection first and the commands block is built after it. The home reducer later
 * sets the field back to NONE when it handles ForceExpandPerformed.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState.Section
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedCreditAchievement
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsOptimizedCreditAchievementUiReducer @Inject constructor() : HelloFriendsReducerStrategy<OptimizedCreditAchievement, HelloFriendsState, HelloFriendsCommand> {
    /**
     * Casts to OptimizedCreditAchievement; an event of any other type throws ClassCastException.
     */
    @JvmName("reduceAny")
    fun reduce(
        event: Any,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = reduce(event as OptimizedCreditAchievement, currentState, state, commands)

    /**
     * The when is used as an expression, so every OptimizedCreditAchievement subtype needs a
     * branch or compilation fails; the run {} discards the result to return Unit.
     */
    override fun reduce(
        event: OptimizedCreditAchievement,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = when (event) {
        is OptimizedCreditAchievement.OnActionClicked -> {
            // The commands block is always entered, but it adds a command only when the section
            // was expanded; a collapse emits nothing.
            commands {
                if (event.isExpanded) {
                    +HelloFriendsCommand.Analytics.OptimizedCreditAchievement.SectionExpanded(currentState().entryPointSource)
                }
            }
        }

        // Emits only analytics; state is left unchanged.
        OptimizedCreditAchievement.OnInviteFriendsCardClicked -> {
            commands {
                +HelloFriendsCommand.Analytics.OptimizedCreditAchievement
                    .InviteFriendsCardClicked(currentState().entryPointSource)
            }
        }

        OptimizedCreditAchievement.OnRemindFriendsCardClicked -> {
            // Marks SEND_REMINDER for forced expansion before the commands are built.
            setForceExpand(state, Section.SEND_REMINDER)
            // Adds three commands in order: the card analytics, a scroll request carrying the
            // current optimized unclaimed reward history section, and a history-card analytics
            // event with isExpanded set to true.
            commands {
                +HelloFriendsCommand.Analytics.OptimizedCreditAchievement
                    .RemindFriendsCardClicked(currentState().entryPointSource)

                +HelloFriendsCommand.OptimizedCreditAchievement.HandleScrollToInviteWithRewardHistorySection(
                    currentState().uiModel.content.optimizedUnclaimedRewardHistorySection
                )

                +HelloFriendsCommand.Analytics.HelloShare.HistoryCardActionClicked(
                    entryPointSource = currentState().entryPointSource,
                    isExpanded = true
                )
            }
        }

        OptimizedCreditAchievement.OnRewardsEarnedCardClicked -> {
            // Marks CLAIM_REWARDS for forced expansion, then logs both the card click and the
            // expansion of the unclaimed reward history section.
            setForceExpand(state, Section.CLAIM_REWARDS)
            commands {
                +HelloFriendsCommand.Analytics.OptimizedCreditAchievement
                    .RewardsEarnedCardClicked(currentState().entryPointSource)

                +HelloFriendsCommand.Analytics.OptimizedUnclaimedRewardHistory
                    .SectionExpanded(currentState().entryPointSource)
            }
        }
    }.run { }

    /**
     * Replaces only forceExpandSection and leaves all other state untouched.
     */
    private fun setForceExpand(
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        section: Section
    ) {
        state {
            copy(forceExpandSection = section)
        }
    }
}
