/*
 * Turns sharing-challenge UI actions into ChallengeEvent instances and passes each one to the
 * TrackingEventProcessor injected with the @FirebaseEventProcessor qualifier. Every method takes
 * the same path. It reads the current screen name from ScreenNameProvider at call time, builds a
 * ChallengeTrackingInfo from the entry point's origin and type, wraps that together with the
 * challenge, and calls track once. Display and close are the two actions whose event type depends
 * on state: their public methods choose a Success or BoxSent variant from isCompleted and delegate
 * to a private sender. The helper keeps no state of its own, so its methods can be called in any
 * order.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.ChallengeTrackingInfo
import com.zendemex.route.SharingPanelRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

/**
 * Both dependencies come through the constructor, and the qualifier annotation decides which
 * TrackingEventProcessor binding is supplied.
 */
class SharingPanelChallengeTrackingHelper @Inject constructor(

    private val screenNameProvider: ScreenNameProvider,

    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor

) {

    /**
     * Tracks one SuccessClickEvent per call. Nothing here deduplicates, so repeated clicks send
     * repeated events.
     */
    fun sendSuccessClickEvent(challenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        // The screen name is fetched for each event, so it reflects what the provider reports at
        // the moment of the call, not when the helper was created.
        trackingEventProcessor.track(
            ChallengeEvent.SuccessClickEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                challenge
            )
        )
    }

    fun sendAnotherBoxClickEvent(challenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.AnotherBoxClickEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                challenge
            )
        )
    }

    /**
     * When isCompleted is true this sends SuccessDisplayEvent, and when it is false it sends
     * BoxSentDisplayEvent. Exactly one event is tracked either way.
     */
    fun sendDisplayEvent(
        challenge: SharingPanelRoute.SharingChallenge,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        isCompleted: Boolean
    ) {
        if (isCompleted) {
            sendSuccessDisplayEvent(challenge, entryPointSource)
        } else {
            sendBoxSentDisplayEvent(challenge, entryPointSource)
        }
    }

    fun sendUpcomingMealsClickEvent(challenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.UpcomingMealsClickEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                challenge
            )
        )
    }

    /**
     * Works like sendDisplayEvent: a completed challenge produces SuccessCloseEvent, and any other
     * challenge produces BoxSentCloseEvent, so one close event is tracked per call.
     */
    fun sendCloseEvent(
        challenge: SharingPanelRoute.SharingChallenge,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        isCompleted: Boolean
    ) {
        if (isCompleted) {
            sendSuccessCloseEvent(challenge, entryPointSource)
        } else {
            sendBoxSentCloseEvent(challenge, entryPointSource)
        }
    }

    /**
     * This and the three senders below are private, so callers can reach the success and box-sent
     * variants only through the isCompleted switches in sendDisplayEvent and sendCloseEvent.
     */
    private fun sendSuccessDisplayEvent(sharingChallenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.SuccessDisplayEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                sharingChallenge
            )
        )
    }

    private fun sendBoxSentDisplayEvent(sharingChallenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.BoxSentDisplayEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                sharingChallenge
            )
        )
    }

    private fun sendSuccessCloseEvent(sharingChallenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.SuccessCloseEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                sharingChallenge
            )
        )
    }

    private fun sendBoxSentCloseEvent(sharingChallenge: SharingPanelRoute.SharingChallenge, entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            ChallengeEvent.BoxSentCloseEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = ChallengeTrackingInfo(
                    origin = entryPointSource.origin,
                    entryPointSource.type
                ),
                sharingChallenge
            )
        )
    }
}
