/*
 * Sends one analytics event per banner action, all through the same private sendEvent, so the
 * three events share their name format, GA4 parameters and label layout. For example, a click on
 * enrollment e1 of challenge c1 at step 2 gives the event LoyaltyChallenge_Click, the action
 * Click|HomeBanner and the label c1|e1|2.
 */
package com.zendemex.core.loyaltychallenge.domain

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGA4GtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Tracks the loyalty challenge's home banner: shown, clicked, closed, with the enrollment's
 * challenge, id and current step.
 */
class LoyaltyChallengeTrackingHelper @Inject constructor(private val hfAnalytics: HFAnalytics) {

    fun sendEnrollmentBannerDisplayedEvent(enrollment: Enrollment) = sendEvent(DISPLAY, enrollment)

    fun sendEnrollmentBannerClickedEvent(enrollment: Enrollment) = sendEvent(CLICK, enrollment)

    fun sendEnrollmentBannerDismissedEvent(enrollment: Enrollment) = sendEvent(CLOSE, enrollment)

    private fun sendEvent(action: String, enrollment: Enrollment) {
        // For example LoyaltyChallenge_Display; the same string serves as the event name, the
        // tribe event and the analytics event.
        val eventName = "${EVENT_PREFIX}_$action"
        AnalyticsEvent(SCREEN_NAME, eventName).withGa4(Tribe.ENGAGEMENT) {
            addGA4GtmParams(
                tribeEvent = eventName,
                analyticsEvent = eventName,
                analyticsEventAction = "$action|$BANNER",
                analyticsEventLabel = "${enrollment.challengeId}|${enrollment.id}|${enrollment.currentStepNumber}",
            )
            // The same three identifiers are added again as separate parameters, with the step
            // number turned into a string.
            addParameter("challenge_id", enrollment.challengeId)
            addParameter("enrollment_id", enrollment.id)
            addParameter("current_step", enrollment.currentStepNumber.toString())
            // Sending happens inside the block, after every parameter is added, and goes only to
            // the Firebase tracker.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private companion object {
        const val SCREEN_NAME = "Home"
        const val EVENT_PREFIX = "LoyaltyChallenge"
        const val BANNER = "HomeBanner"
        const val DISPLAY = "Display"
        const val CLICK = "Click"
        const val CLOSE = "Close"
    }
}
