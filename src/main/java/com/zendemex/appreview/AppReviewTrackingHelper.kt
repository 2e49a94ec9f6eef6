/*
 * Builds and sends the analytics event for the app-review prompt being shown. The event takes the
 * current screen name from ScreenNameProvider and adds GA4 parameters under the conversions tribe.
 * It is then handed to HFAnalytics, with FirebaseTracker named as the tracker.
 */
package com.zendemex.appreview

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class AppReviewTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {

    fun sendShowAppReviewDialogEvent(entryPoint: EntryPoint) {
        val eventLabel = entryPoint.key
        val event =
            AnalyticsEvent(
                screenName = screenNameProvider.getScreenName(),
                eventName = "Reviews_PromptDisplayed"
            ).withGa4(tribe = Tribe.CONVERSIONS) {
                // The entry point key fills both event_label and entry_point; for example,
                // EntryPoint.Two puts "menuSelection" in both.
                addParameters(
                    hashMapOf(
                        "event" to "Reviews_PromptDisplayed",
                        "event_category" to "requestAppStoreReview",
                        "event_action" to "promptReview",
                        "event_label" to eventLabel,
                        "entry_point" to eventLabel
                    )
                )
            }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    companion object {}

    /**
     * Each key is the string sent in the event, not the enum constant name.
     */
    enum class EntryPoint(val key: String) {
        One("savedAddOn"),
        Two("menuSelection"),
        Three("everythingWentWell")
    }
}
