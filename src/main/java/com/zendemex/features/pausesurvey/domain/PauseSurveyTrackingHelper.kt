package com.zendemex.features.pausesurvey.domain

import com.zendemex.route.PauseSurveyRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Records the pause survey's answer: the reasons chosen, level by level, and the customer's own
 * words where the reason asks for them, with the paused week and the customer of the [PauseSurveyRoute].
 */
class PauseSurveyTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {

    fun sendAnswer(route: PauseSurveyRoute, reasonIds: List<String>, freeText: String?) {
        AnalyticsEvent(route.source, EVENT_NAME_ANSWER)
            .withGa4(Tribe.CUSTOMER_ORDER_MANAGEMENT) {
                addParameter("subscription_id", route.subscriptionId)
                addParameter("week_id", route.weekId)
                addParameter("customer_id", route.customerId)
                addParameter("loyalty", route.loyalty)
                addParameter("product_family", route.productFamilyHandle)
                addParameter("reason", reasonIds.joinToString("|"))
                addParameter("reason_text", freeText)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    private companion object {
        const val EVENT_NAME_ANSWER = "pause_survey_answer"
    }
}
