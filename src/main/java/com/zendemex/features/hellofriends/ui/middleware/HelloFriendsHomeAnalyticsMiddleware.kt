/*
 * Handles Home analytics commands and returns an Observable that emits nothing and only completes
 * after its side effect runs. Simple commands send one event carrying the entry point source, and
 * the screen-open command goes to the screen name tracker. The content-loaded command is turned
 * into parameters for TrackContentShownUseCase. Two nested mappers build those parameters: one
 * reduces the content model to per-section loaded flags, and the other reduces the challenge card
 * to nullable tracking data.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.domain.model.tracking.HelloFriendsChallengeTracking
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsContentLoadFailedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFAQClickedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsRetryCTAClickedEvent
import com.zendemex.features.hellofriends.domain.usecase.TrackContentShownUseCase
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloShareCardUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@Suppress("LongParameterList")
class HelloFriendsHomeAnalyticsMiddleware @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val trackContentShownUseCase: TrackContentShownUseCase,
    private val loadedSectionsMapper: LoadedSectionsMapper,
    private val challengeSectionTrackingMapper: ChallengeSectionTrackingMapper,
    private val screenTracker: ScreenNameTracker
) : SimpleMiddleware<HelloFriendsCommand.Analytics.Home, Internal> {

    override fun execute(command: HelloFriendsCommand.Analytics.Home): Observable<Internal> {
        return Observable.fromCompletable {
            when (command) {
                is HelloFriendsCommand.Analytics.Home.ContentLoaded -> {
                    processLoadedSectionsCommand(command)
                }
                is HelloFriendsCommand.Analytics.Home.ScreenOpened ->
                    openScreenEvent(command.entryPointSource, command.isUpdate)
                is HelloFriendsCommand.Analytics.Home.ContentLoadFailed -> {
                    trackingEventProcessor.track(HelloFriendsContentLoadFailedEvent(command.entryPointSource))
                }
                is HelloFriendsCommand.Analytics.Home.RetryCTAClicked -> {
                    trackingEventProcessor.track(
                        HelloFriendsRetryCTAClickedEvent(command.entryPointSource)
                    )
                }
                is HelloFriendsCommand.Analytics.Home.FAQClicked -> {
                    trackingEventProcessor.track(HelloFriendsFAQClickedEvent(command.entryPointSource))
                }
            }
            it.onComplete()
        }
    }

    private fun openScreenEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        isUpdate: Boolean
    ) {
        // Only non-update opens send the event; a refresh with isUpdate true sends nothing.
        if (!isUpdate) {
            screenTracker.sendOpenScreenEvent(
                "RAF",
                mapOf(
                    "origin" to entryPointSource.origin,
                    "type" to entryPointSource.type,
                    "isNative" to "true"
                )
            )
        }
    }

    /**
     * Gathers the command's flags and the two mapper results into one Params object; what gets
     * sent from them is decided by TrackContentShownUseCase.
     */
    private fun processLoadedSectionsCommand(command: HelloFriendsCommand.Analytics.Home.ContentLoaded) {
        val params = TrackContentShownUseCase.Params(
            isUpdate = command.isUpdate,
            hasVisibleShareOptions = command.hasVisibleShareOptions,
            entryPointSource = command.entryPointSource,
            loadedSections = loadedSectionsMapper.apply(command.content),
            challengeTracking = challengeSectionTrackingMapper.apply(command.content.helloShareCard.challenge)
        )
        trackContentShownUseCase.execute(params)
    }

    /**
     * Turns a challenge card into tracking data, with null standing for no challenge.
     */
    class ChallengeSectionTrackingMapper @Inject constructor() {
        fun apply(challengeCardUiModel: HelloFriendsChallengeCardUiModel): HelloFriendsChallengeTracking? {
            return if (challengeCardUiModel != HelloFriendsChallengeCardUiModel.EMPTY) {
                HelloFriendsChallengeTracking(
                    handle = challengeCardUiModel.handle,
                    remainingDays = challengeCardUiModel.remainingDays,
                    isCompleted = challengeCardUiModel.state ==
                        HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeComplete
                )
            } else {
                null
            }
        }
    }

    /**
     * Marks each section loaded when its model differs from that type's EMPTY sentinel. Inequality
     * with EMPTY is the only test, so a value equal to EMPTY is reported as not loaded.
     */
    class LoadedSectionsMapper @Inject constructor() {
        fun apply(components: HelloFriendsContentUiModel) = TrackContentShownUseCase.LoadedSectionsParams(
            isFreebieLoaded = components.freebie != HelloFriendsCardUiModel.EMPTY,
            isFreebieHistoryLoaded = components.freebieHistory != InviteHistorySectionUiModel.EMPTY,
            isHelloShareLoaded = components.helloShareCard.isLoaded(),
            isHelloShareHistoryLoaded = components.isHelloShareHistoryLoaded(),
            isCreditAchievementLoaded = components.creditAchievement != CreditAchievementSectionUiModel.EMPTY,
            isOptimizedCreditAchievementLoaded =
            components.optimizedCreditAchievement != OptimizedCreditAchievementSectionUiModel.EMPTY,
            isClaimRewardHistoryLoaded =
            components.optimizedUnclaimedRewardHistorySection != OptimizedHistorySectionUiModel.EMPTY
        )

        /**
         * True when either the share card or the sharing options card is non-EMPTY; both must be
         * EMPTY for false.
         */
        private fun HelloShareCardUiModel.isLoaded(): Boolean {
            return helloShare != HelloFriendsCardUiModel.EMPTY || sharingOptions != HelloFriendsCardUiModel.EMPTY
        }

        /**
         * History counts as loaded if either the regular or the optimized invite-with-reward
         * history section is non-EMPTY, so both layouts report through one flag.
         */
        private fun HelloFriendsContentUiModel.isHelloShareHistoryLoaded(): Boolean {
            return helloShareHistory != InviteHistorySectionUiModel.EMPTY ||
                optimizedInviteWithRewardHistorySection != OptimizedHistorySectionUiModel.EMPTY
        }
    }
}
