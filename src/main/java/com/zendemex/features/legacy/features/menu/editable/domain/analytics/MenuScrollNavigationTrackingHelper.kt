/*
 * Reports three scroll milestones to the Firebase tracker: core menu seen, first add-on seen and
 * full menu seen. Each milestone has its own flag, and this class only ever sets those flags to
 * true, so a given instance sends each event no more than once. Every event carries the current
 * screen name, the Navigation_Scroll action, the scroll category, the week and subscription id
 * parameters, and a pipe-joined GTM label.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.analytics

import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Sends each scroll navigation event at most once.
 */
class MenuScrollNavigationTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {

    /**
     * One flag per event. Nothing here resets them, so a reused instance stays silent for any
     * event it has already sent.
     */
    private var isAllMealsShownEventTracked = false
    private var isFullMenuShownEventTracked = false
    private var isFirstAddonShownEventTracked = false

    /**
     * Read fresh on each send, so the event reflects whichever screen is current at that moment.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    fun sendAllMealsShownEvent(weekId: WeekId, isDeliveryEditable: Boolean) {
        if (isAllMealsShownEventTracked) return
        // Destructured by component order, so the first component becomes the week and the second
        // becomes the subscription id.
        val (week, subscriptionId) = weekId
        AnalyticsEvent(screenName, DEFAULT_TRACK_ACTION, DEFAULT_CATEGORY).withGa4(Tribe.CONVERSIONS) {
            addParameter("hf_week", week)
            addParameter("subscription_id", subscriptionId)
            addGtmParams(
                action,
                "$week|core menu|view|${if (isDeliveryEditable) "is_editable" else "not_editable"}",
                "navigation"
            )
            hfAnalytics.send(this, FirebaseTracker::class)
            // The flag is set only after send returns. If the block never runs or send throws, the
            // next call tries again.
            isAllMealsShownEventTracked = true
        }
    }

    fun sendFirstAddonShownEvent(weekId: WeekId) {
        if (isFirstAddonShownEventTracked) return
        val (week, subscriptionId) = weekId
        AnalyticsEvent(screenName, DEFAULT_TRACK_ACTION, DEFAULT_CATEGORY).withGa4(Tribe.CONVERSIONS) {
            addParameter("hf_week", week)
            addParameter("subscription_id", subscriptionId)
            // Unlike the other two events, this label carries no editable state.
            addGtmParams(action, "$week|adds-on impression", "navigation")
            hfAnalytics.send(this, FirebaseTracker::class)
            isFirstAddonShownEventTracked = true
        }
    }

    fun sendFullMenuShownEvent(weekId: WeekId, isDeliveryEditable: Boolean) {
        if (isFullMenuShownEventTracked) return
        val (week, subscriptionId) = weekId
        AnalyticsEvent(screenName, DEFAULT_TRACK_ACTION, DEFAULT_CATEGORY).withGa4(Tribe.CONVERSIONS) {
            addParameter("hf_week", week)
            addParameter("subscription_id", subscriptionId)
            addGtmParams(
                action,
                "$week|full mydelivery|view|${if (isDeliveryEditable) "is_editable" else "not_editable"}",
                "navigation"
            )
            hfAnalytics.send(this, FirebaseTracker::class)
            isFullMenuShownEventTracked = true
        }
    }

    companion object {
        private const val DEFAULT_CATEGORY = "scroll"
        private const val DEFAULT_TRACK_ACTION = "Navigation_Scroll"
    }
}
