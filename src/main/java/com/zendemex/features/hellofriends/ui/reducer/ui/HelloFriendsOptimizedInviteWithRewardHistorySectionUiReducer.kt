/*
 * Handles the two UI events of the invite-with-reward history section. A header expand change only
 * emits commands: a scroll-handling command built from the current state, and an analytics event
 * carrying the new expanded flag. An item CTA click first rewrites the displayed item list so the
 * clicked entry shows a progress CTA. It then looks at the stored domain section, emits a resend
 * analytics event only in one case, and emits the command that handles the click. Both branches
 * read the entry point source from currentState() and keep no state of their own.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedInviteWithRewardHistory
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsOptimizedInviteWithRewardHistorySectionUiReducer @Inject constructor() :
    HelloFriendsReducerStrategy<OptimizedInviteWithRewardHistory, HelloFriendsState, HelloFriendsCommand> {
    /**
     * The state callback takes a transform that returns the next HelloFriendsState from the
     * current one. The commands callback takes a block in which each line prefixed with + is
     * emitted through the OperationsBuilder.
     */
    override fun reduce(
        event: OptimizedInviteWithRewardHistory,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit,
    ) {
        when (event) {
            is OptimizedInviteWithRewardHistory.OnHeaderExpandChange -> {
                commands {
                    +HelloFriendsCommand.OptimizedCreditAchievement.HandleScrollToInviteWithRewardHistorySection(
                        currentState().uiModel.content.optimizedUnclaimedRewardHistorySection,
                    )
                    +HelloFriendsCommand.Analytics.HelloShare.HistoryCardActionClicked(
                        entryPointSource = currentState().entryPointSource,
                        isExpanded = event.isExpanded,
                    )
                }
            }

            is OptimizedInviteWithRewardHistory.OnItemCtaClick -> {
                state {
                    copy(
                        uiModel = uiModel.copy(
                            content = uiModel.content.copy(
                                optimizedInviteWithRewardHistorySection = uiModel.content.optimizedInviteWithRewardHistorySection.copy(
                                    content = uiModel.content.optimizedInviteWithRewardHistorySection.content.copy(
                                        items = uiModel.content.optimizedInviteWithRewardHistorySection.content.items.map {
                                            // Every item whose id equals event.id gets the
                                            // Progress CTA, and every other item is kept as the
                                            // same instance. For example, with ids a, b and c and
                                            // a click on b, only b changes. If no id matches, the
                                            // items are unchanged but a new state is still
                                            // produced.
                                            if (it.id == event.id) {
                                                it.copy(cta = OptimizedHistoryItemUiModel.Cta.Progress)
                                            } else {
                                                it
                                            }
                                        },
                                    ),
                                ),
                            ),
                        ),
                    )
                }
                commands {
                    val currentInviteWithRewardHistorySection =
                        currentState().storedOptimizedInviteWithRewardHistorySection
                    // When the stored section is not InvitesSent, this block emits no command at
                    // all, so the item is left on Progress by the state update above with nothing
                    // else sent from here. When it is InvitesSent, HandleItemCtaClick is always
                    // emitted, whatever the item's status.
                    if (currentInviteWithRewardHistorySection is OptimizedInviteWithRewardHistorySection.InvitesSent) {
                        // firstOrNull picks the first invite with the clicked id. takeIf then
                        // drops it unless its status is NOT_REMINDED, so an unknown id and an
                        // already reminded invite both give null.
                        val orderedNonConvertedInvite = currentInviteWithRewardHistorySection.nonConvertedInvites
                            .firstOrNull { it.id == event.id }
                            ?.takeIf {
                                it.status == OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.NOT_REMINDED
                            }
                        // Only a not yet reminded invite is tracked as a resend
                        if (orderedNonConvertedInvite != null) {
                            +HelloFriendsCommand.Analytics.HelloShare.ResendInvite(
                                entryPointSource = currentState().entryPointSource,
                            )
                        }
                        +HelloFriendsCommand.OptimizedInviteWithRewardHistory.HandleItemCtaClick(
                            id = event.id,
                            storedSection = currentInviteWithRewardHistorySection,
                        )
                    }
                }
            }
        }
    }
}
