/*
 * Sends the analytics events for the meal-choice submit popup: an impression, a submit and a
 * cancel. Each public method passes a fixed event name and action, plus a label made from the week
 * id and subscription id, to track. track builds the event under Tribe.MENU, the current screen
 * name and the category "submitMealChoicePopUp", applies the extra parameters and sends it only to
 * FirebaseTracker.
 */
package com.zendemex.features.food.seamlessboxdowngrade.domain.analytics

import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.utils.EventTracker

class BoxDowngradeTrackingHelper(
    private val screenNameProvider: ScreenNameProvider,
    private val eventTracker: EventTracker
) {

    /**
     * This is a getter, so it reads the provider again for each event and never caches an earlier
     * screen name.
     */
    private val screenName: String get() = screenNameProvider.getScreenName()

    fun onOpenBoxDowngradeConfirmation(weekId: WeekId) {
        track(
            eventName = "SelectMeals_SubmitPopupShow",
            eventLabel = "${weekId.id} | ${weekId.subscriptionId}",
            eventAction = "Impression"
        ) {
            // The event name goes both into the event itself and into an explicit "event_name"
            // parameter.
            addEventName(this, "SelectMeals_SubmitPopupShow")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
        }
    }

    fun onBoxDowngradeConfirmed(weekId: WeekId) {
        track(
            eventName = "SelectMeals_SubmitPopupSubmit",
            eventLabel = "${weekId.id} | ${weekId.subscriptionId}",
            eventAction = "Submit"
        ) {
            addEventName(this, "SelectMeals_SubmitPopupSubmit")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
        }
    }

    /**
     * The cancel label always ends in the literal " | X | Back", whichever way the popup was
     * dismissed. For example, week id "a" and subscription "7" give "a | 7 | X | Back".
     */
    fun onBoxDowngradeCancelled(weekId: WeekId) {
        track(
            eventName = "SelectMeals_SubmitPopupCancel",
            eventLabel = "${weekId.id} | ${weekId.subscriptionId} | X | Back",
            eventAction = "Cancel"
        ) {
            addEventName(this, "SelectMeals_SubmitPopupCancel")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
        }
    }

    private fun track(
        eventName: String,
        eventAction: String,
        eventLabel: String,
        additionalParams: EventTracker.EventBuilder.() -> Unit
    ) {
        // These arguments are positional, so their order must match create's signature. Callers
        // use named arguments, so track's own parameter order does not matter.
        eventTracker.create(
            Tribe.MENU, screenName, eventName, "submitMealChoicePopUp", eventAction, eventLabel,
        ).apply(additionalParams)
            .send(FirebaseTracker::class)
    }

    private fun addEventName(eventBuilder: EventTracker.EventBuilder, eventName: String) {
        eventBuilder.addParameter("event_name", eventName)
    }
}
