/*
 * Reduces the referral home screen's internal events into new state and follow-up commands. The
 * single reduce method switches on the event type. Each branch applies a copy-based transform
 * through the state callback, and some branches then queue commands through the commands callback,
 * which read values via currentState() rather than from the event. When content loads,
 * updateContent merges the incoming content into the existing content so the user's show-claimed
 * toggles survive, and contentLoaded then queues the referral-link, analytics, popup and
 * sharing-panel commands. Other branches only store launch data, a sharing method, stored history
 * sections or a scroll position on the state.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsScrollPosition
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptionLaunchMethod
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

/**
 * Stateless strategy that handles only Home events; it is injectable with no dependencies, so one
 * instance can serve any number of reductions.
 */
internal class HelloFriendsHomeInternalReducer @Inject constructor() : HelloFriendsReducerStrategy<Home, HelloFriendsState, HelloFriendsCommand> {

    /**
     * The caller supplies three callbacks: currentState reads the state, state receives a
     * transform to apply, and commands receives a builder block whose unary-plus calls add
     * commands. Every branch that does both calls state before commands.
     */
    override fun reduce(
        event: Home,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit,
    ) {
        // Branches with is match data-carrying events, and bare names match singleton events. Each
        // branch replaces only the fields it names through copy, so all other state is kept.
        when (event) {
            is Home.InitialDataLoaded -> state {
                // Shows the toolbar and turns progress on while leaving content and error
                // untouched, so a previous error stays set until ContentLoaded clears it.
                this.copy(
                    uiModel = this.uiModel.copy(
                        toolbar = event.toolbar,
                        hasProgress = true,
                    ),
                )
            }

            is Home.ContentLoaded -> {
                // Ends loading. It clears the error to EMPTY, merges the new content through
                // updateContent instead of replacing it, and stores the share details, link
                // configuration and translation that the queued commands read back.
                state {
                    this.copy(
                        uiModel = this.uiModel.copy(
                            content = this.uiModel.content.updateContent(event.content),
                            hasProgress = false,
                            error = HelloFriendsErrorUiModel.EMPTY,
                        ),
                        shareDetails = event.shareDetails,
                        linkConfiguration = event.linkConfiguration,
                        referralTranslation = event.referralTranslation,
                    )
                }
                // The command values come from currentState(), not from the event.
                // LoadSharingPanelRouteLaunchData therefore takes the shareDetails held in state
                // when the block runs.
                commands { contentLoaded(event, currentState()) }
            }

            is Home.FreebieHistoryUpdated -> {
                // Unlike ContentLoaded, this replaces the whole content with the event's content
                // and does not merge it, so any show-claimed toggle comes from the event.
                state {
                    this.copy(
                        uiModel = this.uiModel.copy(
                            content = event.content,
                        ),
                    )
                }
                // Reports the card expand or collapse together with the entry point read from
                // state.
                commands {
                    +HelloFriendsCommand.Analytics.Freebie.HistoryCardActionClicked(
                        currentState().entryPointSource,
                        event.isExpanded,
                    )
                }
            }

            is Home.HelloShareHistoryUpdated -> {
                // Mirrors the freebie branch for the other history card, replacing the whole
                // content.
                state {
                    this.copy(
                        uiModel = this.uiModel.copy(
                            content = event.content,
                        ),
                    )
                }
                commands {
                    +HelloFriendsCommand.Analytics.HelloShare.HistoryCardActionClicked(
                        currentState().entryPointSource,
                        event.isExpanded,
                    )
                }
            }

            is Home.RewardSchemeLoaded -> state {
                // Stores popup launch data for the UI to act on. Nothing here clears it.
                this.copy(rewardSchemePopupLaunchData = event.rewardSchemePopupLaunchData)
            }

            is Home.ShowManualCreditPopup -> state {
                // Stores manual-credit popup data in the same way as the reward scheme data.
                this.copy(manualCreditPopupLaunchData = event.manualCreditPopupLaunchData)
            }

            is Home.LaunchInviteMethod -> state {
                // Stores invite-method launch data. No command is queued.
                this.copy(inviteMethodLaunchData = event.data)
            }

            is Home.ContentLoadFailed -> {
                // Stops progress and shows the error while keeping the previously loaded content.
                state {
                    this.copy(
                        uiModel = this.uiModel.copy(
                            hasProgress = false,
                            error = event.errorUiModel,
                        ),
                    )
                }
                // Records the failure with the entry point held in state.
                commands {
                    +HelloFriendsCommand.Analytics.Home.ContentLoadFailed(
                        currentState().entryPointSource,
                    )
                }
            }

            is Home.ShortReferralLinkFetched -> {
                // Updates both the share details and the link configuration, leaving the
                // viral-loop details as they are.
                state {
                    this.copy(
                        shareDetails = event.shareDetails,
                        linkConfiguration = event.linkConfiguration,
                    )
                }
                // Rebuilds sharing-panel launch data from all of the share details held in state.
                // For example, the viral-loop details set by an earlier
                // ViralLoopReferralLinkFetched are included here.
                commands {
                    +HelloFriendsCommand.LoadSharingPanelRouteLaunchData(
                        currentState().shareDetails,
                        currentState().viralLoopShareDetails,
                        currentState().entryPointSource,
                        currentState().referralTranslation,
                    )
                }
            }

            is Home.ViralLoopReferralLinkFetched -> {
                // Sets only the viral-loop details and keeps the regular shareDetails.
                state {
                    this.copy(
                        viralLoopShareDetails = event.shareDetails,
                    )
                }
                // Queues the same command as the short-link branch, so either link arriving
                // rebuilds the panel data from both sets of details as they stand.
                commands {
                    +HelloFriendsCommand.LoadSharingPanelRouteLaunchData(
                        currentState().shareDetails,
                        currentState().viralLoopShareDetails,
                        currentState().entryPointSource,
                        currentState().referralTranslation,
                    )
                }
            }

            is Home.SharingPanelRouteLaunchDataLoaded -> {
                // Stores the result of LoadSharingPanelRouteLaunchData for the UI.
                state {
                    this.copy(
                        sharingPanelLaunchData = event.launchData,
                    )
                }
            }

            // Chooses the sharing panel with the viral-loop link as the launch method.
            Home.LaunchSharingOptionWithViralLoopLink -> {
                state {
                    this.copy(
                        sharingOptionLaunchMethod = SharingOptionLaunchMethod.SharingPanelWithViralLoopLink,
                    )
                }
            }

            // Chooses the platform's native share sheet instead.
            Home.LaunchSharingOptionWithNativeSharingPanel -> {
                state {
                    this.copy(
                        sharingOptionLaunchMethod = SharingOptionLaunchMethod.NativeSharingPanel,
                    )
                }
            }

            is Home.OptimizedRewardClaimSuccess -> {
                // A successful claim updates both the credit achievement and the unclaimed-reward
                // section. All other content fields are kept.
                state {
                    this.copy(
                        uiModel =
                        this.uiModel.copy(
                            content =
                            this.uiModel.content.copy(
                                optimizedCreditAchievement = event.updatedOptimizedCreditAchievement,
                                optimizedUnclaimedRewardHistorySection = event.updatedOptimizedUnclaimedRewardHistorySection,
                            ),
                        ),
                    )
                }
            }

            is Home.OptimizedRewardClaimFailure -> {
                // A failed claim updates only the unclaimed-reward section and keeps the credit
                // achievement unchanged.
                state {
                    this.copy(
                        uiModel =
                        this.uiModel.copy(
                            content =
                            this.uiModel.content.copy(
                                optimizedUnclaimedRewardHistorySection =
                                event.updatedOptimizedUnclaimedRewardHistorySection,
                            ),
                        ),
                    )
                }
            }

            is Home.OptimizedInviteRemindSuccess -> {
                // A successful remind updates both the credit achievement and the
                // invite-with-reward section.
                state {
                    this.copy(
                        uiModel =
                        this.uiModel.copy(
                            content =
                            this.uiModel.content.copy(
                                optimizedCreditAchievement = event.updatedOptimizedCreditAchievement,
                                optimizedInviteWithRewardHistorySection = event.updatedOptimizedInviteWithRewardHistorySection,
                            ),
                        ),
                    )
                }
            }

            is Home.OptimizedInviteRemindFailure -> {
                // A failed remind touches only the invite-with-reward section.
                state {
                    this.copy(
                        uiModel =
                        this.uiModel.copy(
                            content =
                            this.uiModel.content.copy(
                                optimizedInviteWithRewardHistorySection =
                                event.updatedOptimizedInviteWithRewardHistorySection,
                            ),
                        ),
                    )
                }
            }

            is Home.StoreTemporalUnclaimedRewardHistorySection -> {
                // Stored on the state outside uiModel, so the rendered content does not change
                // here.
                state {
                    this.copy(
                        storedOptimizedUnclaimedRewardHistorySection =
                        event.optimizedUnclaimedRewardHistorySection,
                    )
                }
            }

            is Home.StoreTemporalInviteWithRewardHistorySection -> {
                // Same as the unclaimed branch, but for the invite-with-reward section.
                state {
                    this.copy(
                        storedOptimizedInviteWithRewardHistorySection =
                        event.optimizedInviteWithRewardHistorySection,
                    )
                }
            }

            is Home.ScrollToPosition -> {
                // Builds the scroll position from the event's key and offset, replacing any
                // previous one.
                state {
                    this.copy(
                        uiModel =
                        this.uiModel.copy(
                            scrollPosition = HelloFriendsScrollPosition(
                                event.key,
                                event.offset,
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * The receiver is the old content and model is the new content. Every named field is taken
     * from model. Both history sections come from model but keep the receiver's
     * isShowClaimedVisible. For example, if the old freebieHistory had it true and the new one
     * false, the result is true. Any field not named in copy keeps the receiver's value.
     */
    private fun HelloFriendsContentUiModel.updateContent(
        model: HelloFriendsContentUiModel,
    ): HelloFriendsContentUiModel {
        return copy(
            freebie = model.freebie,
            helloShareCard = model.helloShareCard,
            freebieHistory = model.freebieHistory.getUpdatedInviteHistory(freebieHistory),
            helloShareHistory = model.helloShareHistory.getUpdatedInviteHistory(helloShareHistory),
            creditAchievement = model.creditAchievement,
            optimizedCreditAchievement = model.optimizedCreditAchievement,
            optimizedUnclaimedRewardHistorySection = model.optimizedUnclaimedRewardHistorySection,
            optimizedInviteWithRewardHistorySection = model.optimizedInviteWithRewardHistorySection,
            faq = model.faq,
            disclaimer = model.disclaimer,
            peakCampaignCard = model.peakCampaignCard,
        )
    }

    /**
     * Queues four commands in this order: the viral-loop link request, content-loaded analytics,
     * the popup load, and the sharing-panel data load. All of them read the state passed in, and
     * isUpdate is forwarded to both the analytics and popup commands.
     */
    private fun OperationsBuilder<HelloFriendsCommand>.contentLoaded(
        event: Home.ContentLoaded,
        state: HelloFriendsState,
    ) {
        +HelloFriendsCommand.GetViralLoopReferralLink(
            state.viralLoopShareDetails,
            state.linkConfiguration,
        )
        +HelloFriendsCommand.Analytics.Home.ContentLoaded(
            state.uiModel.content,
            false,
            state.entryPointSource,
            event.isUpdate,
        )
        +HelloFriendsCommand.LoadPopup(
            state.rewardUUID,
            event.isUpdate,
            state.referralTranslation,
        )
        +HelloFriendsCommand.LoadSharingPanelRouteLaunchData(
            state.shareDetails,
            state.viralLoopShareDetails,
            state.entryPointSource,
            state.referralTranslation,
        )
    }

    // Keeps the "show claimed" toggle of the previous history section when new content arrives.
    private fun InviteHistorySectionUiModel.getUpdatedInviteHistory(
        oldInviteHistory: InviteHistorySectionUiModel,
    ) = copy(content = content.copy(isShowClaimedVisible = oldInviteHistory.content.isShowClaimedVisible))
}
