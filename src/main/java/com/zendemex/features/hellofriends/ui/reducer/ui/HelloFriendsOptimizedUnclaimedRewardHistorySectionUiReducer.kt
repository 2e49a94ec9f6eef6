/*
 * Handles the two UI events of the unclaimed-reward history section. Expanding the header emits a
 * section-expanded analytics event, collapsing it emits nothing, and neither case touches state. A
 * CTA click marks the clicked displayed item as in progress. Then, using the stored domain
 * section, it emits a claim analytics event when the item is claimable, followed by the command
 * that handles the click. The stored domain section, not the displayed list, decides which
 * commands are sent.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedUnclaimedRewardHistory
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsOptimizedUnclaimedRewardHistorySectionUiReducer @Inject constructor() :
    HelloFriendsReducerStrategy<OptimizedUnclaimedRewardHistory, HelloFriendsState, HelloFriendsCommand> {

    override fun reduce(
        event: OptimizedUnclaimedRewardHistory,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit,
    ) {
        when (event) {
            is OptimizedUnclaimedRewardHistory.OnHeaderExpandChange -> {
                commands {
                    // With isExpanded false the commands block still runs but adds no command.
                    if (event.isExpanded) {
                        +HelloFriendsCommand.Analytics.OptimizedUnclaimedRewardHistory.SectionExpanded(
                            entryPointSource = currentState().entryPointSource,
                        )
                    }
                }
            }

            is OptimizedUnclaimedRewardHistory.OnItemCtaClick -> {
                state {
                    copy(
                        uiModel = uiModel.copy(
                            content = uiModel.content.copy(
                                optimizedUnclaimedRewardHistorySection = uiModel.content.optimizedUnclaimedRewardHistorySection.copy(
                                    content = uiModel.content.optimizedUnclaimedRewardHistorySection.content.copy(
                                        items = uiModel.content.optimizedUnclaimedRewardHistorySection.content.items.map {
                                            // Same id match as the list update for the invite
                                            // section: every item whose id matches gets the
                                            // Progress CTA, and all others stay as they are.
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
                    val currentUnclaimedRewardHistorySection =
                        currentState().storedOptimizedUnclaimedRewardHistorySection
                    // Commands are emitted only for the RewardsAvailable.StillToClaim case. For
                    // any other stored section the clicked item stays on Progress and no command
                    // is sent from here.
                    if (currentUnclaimedRewardHistorySection is OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim) {
                        // Takes the first stored item with the clicked id and keeps it only if its
                        // status is CLAIMABLE. An item with that id but any other status gives
                        // null, so only HandleItemCtaClick is emitted.
                        val orderedClaimableRewardItem = currentUnclaimedRewardHistorySection.items
                            .firstOrNull { it.id == event.id }
                            ?.takeIf {
                                it.status == OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim.Item.Status.CLAIMABLE
                            }
                        // Only a claimable item is tracked as a claim
                        if (orderedClaimableRewardItem != null) {
                            +HelloFriendsCommand.Analytics.OptimizedUnclaimedRewardHistory.ClaimRewardClicked(
                                entryPointSource = currentState().entryPointSource,
                            )
                        }
                        +HelloFriendsCommand.OptimizedUnclaimedRewardHistory.HandleItemCtaClick(
                            id = event.id,
                            storedSection = currentUnclaimedRewardHistorySection,
                        )
                    }
                }
            }
        }
    }
}
