/*
 * Turns the first display of the hello-friends screen into tracking calls: it ends the launch
 * trace flow, sends one loaded-sections event and, when a challenge is present, one challenge
 * event. The caller passes flags in Params, and LoadedSectionsLabelMapper turns the section flags
 * into the label list inside the sections event. All work runs eagerly inside execute, before the
 * returned Completable is subscribed.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.challengeservice.domain.tracking.HelloFriendsChallengeEvent
import com.zendemex.features.challengeservice.domain.tracking.HelloFriendsChallengeShowEvent
import com.zendemex.features.challengeservice.domain.tracking.HelloFriendsChallengeSuccessEvent
import com.zendemex.features.hellofriends.domain.model.tracking.HelloFriendsChallengeTracking
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsLoadedSectionsEvent
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.RafLaunchTraceFlow
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class TrackContentShownUseCase @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val tracer: Tracer,
    private val labelMapper: LoadedSectionsLabelMapper
) : CompletableUseCase<TrackContentShownUseCase.Params> {
    data class Params(
        val isUpdate: Boolean,
        val hasVisibleShareOptions: Boolean,
        val entryPointSource: HelloFriendsScreen.EntryPointSource,
        val loadedSections: LoadedSectionsParams,
        val challengeTracking: HelloFriendsChallengeTracking?
    )

    /**
     * Side effects happen when this is called, not when the result is subscribed; the returned
     * Completable carries no work and no errors.
     */
    override fun execute(params: Params): Completable {
        /**
         * Updates skip everything, so the trace is stopped and events are sent only for non-update
         * calls.
         */
        if (params.isUpdate) return Completable.complete()

        /**
         * The trace is stopped before any tracking call.
         */
        tracer.stopTraceFlow(RafLaunchTraceFlow::class)
        trackContent(params)
        /**
         * With no challenge, only the sections event is sent.
         */
        params.challengeTracking?.let { challenge ->
            trackChallenge(challenge)
        }

        return Completable.complete()
    }

    private fun trackChallenge(challenge: HelloFriendsChallengeTracking) {
        // A completed challenge reports success and an open one reports show; both send the same
        // handle and remainingDays.
        val event: HelloFriendsChallengeEvent = if (challenge.isCompleted) {
            HelloFriendsChallengeSuccessEvent(challenge.handle, challenge.remainingDays)
        } else {
            HelloFriendsChallengeShowEvent(challenge.handle, challenge.remainingDays)
        }

        trackingEventProcessor.track(event)
    }

    private fun trackContent(params: Params) {
        trackingEventProcessor.track(
            HelloFriendsLoadedSectionsEvent(
                params.entryPointSource,
                labelMapper.apply(params.loadedSections, params.challengeTracking),
                params.hasVisibleShareOptions
            )
        )
    }

    data class LoadedSectionsParams(
        val isFreebieLoaded: Boolean,
        val isFreebieHistoryLoaded: Boolean,
        val isHelloShareLoaded: Boolean,
        val isHelloShareHistoryLoaded: Boolean,
        val isCreditAchievementLoaded: Boolean,
        val isOptimizedCreditAchievementLoaded: Boolean,
        val isClaimRewardHistoryLoaded: Boolean
    )

    /**
     * Labels always come out in the fixed order below, at most one of each. For example, freebie
     * and hello share loaded with a challenge present gives ["frCard"]; with no challenge it gives
     * ["frCard", "hsCard"]. With every flag false the list is empty.
     */
    class LoadedSectionsLabelMapper @Inject constructor() {
        fun apply(
            params: LoadedSectionsParams,
            challengeTracking: HelloFriendsChallengeTracking?
        ): List<String> =
            buildList {
                addLabelIfLoaded(params.isFreebieLoaded, LABEL_FREEBIE_CARD)
                addLabelIfLoaded(params.isFreebieHistoryLoaded, LABEL_FREEBIE_HISTORY)

                // The hello share card only counts as loaded when no challenge is shown
                val isHelloShareCardLoaded = params.isHelloShareLoaded && challengeTracking == null
                addLabelIfLoaded(isHelloShareCardLoaded, LABEL_HELLO_SHARE_CARD)

                addLabelIfLoaded(params.isHelloShareHistoryLoaded, LABEL_HELLO_SHARE_HISTORY)
                addLabelIfLoaded(params.isCreditAchievementLoaded, LABEL_CAP)
                addLabelIfLoaded(params.isOptimizedCreditAchievementLoaded, LABEL_OCAP)
                addLabelIfLoaded(params.isClaimRewardHistoryLoaded, LABEL_CLAIM_REWARD_HISTORY)
            }

        /**
         * Adds nothing when the flag is false, so missing sections simply leave no label.
         */
        private fun MutableList<String>.addLabelIfLoaded(isLoaded: Boolean, label: String) {
            if (isLoaded) add(label)
        }

        /**
         * These strings are the values sent in the sections event.
         */
        companion object {
            const val LABEL_FREEBIE_CARD = "frCard"
            const val LABEL_FREEBIE_HISTORY = "frHistory"
            const val LABEL_HELLO_SHARE_CARD = "hsCard"
            const val LABEL_HELLO_SHARE_HISTORY = "hsHistory"
            const val LABEL_CAP = "CAP"
            const val LABEL_OCAP = "OCAP"
            const val LABEL_CLAIM_REWARD_HISTORY = "crHistory"
        }
    }
}
