/*
 * Keeps a session id in memory and sends Firebase click events tagged with it. startUserSession
 * has to run before trackSlotClickAnalytics, otherwise clicks carry the id's initial value instead
 * of a session.
 */
package com.zendemex.core.stickybutton.domain.usecase

import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.firebase.FirebaseTracker
import java.util.UUID
import javax.inject.Inject

/**
 * Firebase analytics of the sticky reactivation button: a session starts when the button is
 * offered, and each tap is reported with that session and where it happened.
 */
class ReactivationButtonAnalyticsHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * Lives only as long as this instance, and the class has no scope annotation, so each helper
     * instance keeps its own id.
     */
    private var sessionId: String = ""

    fun startUserSession() {
        // Each call draws a fresh random UUID, so calling again starts a new session and later
        // clicks are grouped under it.
        sessionId = UUID.randomUUID().toString()
    }

    fun trackSlotClickAnalytics(
        reactivationButtonUiModel: ReactivationButtonUiModel,
        entryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
    ) {
        // The screen name comes from the entry point's label and the event label is the button
        // text. The subscription id and session id are added as extra parameters.
        val event: AnalyticsEvent = AnalyticsEventBuilder(
            tribe = Tribe.CONVERSIONS,
            screenName = entryPoint.label,
            event = "reactivation_slot_click",
            eventCategory = "reactivation",
            eventAction = "click",
            eventLabel = reactivationButtonUiModel.text,
        )
            .addParameter("subscription_id", reactivationButtonUiModel.subscriptionId)
            .addParameter("session_id", sessionId)
            .build()
        // Passing FirebaseTracker sends the event to that tracker only.
        hfAnalytics.send(event, FirebaseTracker::class)
    }
}
