/*
 * Sends GA4 engagement events to the Firebase tracker when the impossible-to-miss delivery
 * check-in banner is displayed or clicked. Callers pass either the card state, which is mapped to
 * an entry point, or the entry point itself. Both paths reach the same builder, which derives the
 * event name and action type from the user action and reads the screen name fresh on each send.
 */
package com.zendemex.core.impossibletomiss.domain

import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInCardInfo
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class ImpossibleToMissDeliveryCheckInTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {
    private val screenName
        get() = screenNameProvider.getScreenName()

    /**
     * Throws IllegalStateException for a hidden card, because Hide has no entry point, so only
     * call it for Show states.
     */
    fun sendEvent(
        interaction: ImpossibleToMissDeliveryCheckInCardInfo,
        weekId: String,
        userAction: UserAction
    ) {
        sendEvent(interaction.getEntrypoint(), weekId, userAction)
    }

    fun sendEvent(
        entryPoint: ImpossibleToMissEntryPoint,
        weekId: String,
        userAction: UserAction
    ) {
        val displayName = entryPoint.value
        val eventName = userAction.getEventName()
        val actionType = userAction.getActionType()
        // The event is built under the action's own name, which event_name repeats.
        withGa4(
            event = AnalyticsEvent(screenName, eventName),
            Tribe.ENGAGEMENT
        ) {
            addParameter("event", "gaEventTrigger")
            addParameter("event_name", eventName)
            addParameter("event_action", actionType)
            addParameter("event_category", "reviewDelivery")
            // Pipe-joined label: for example, entry point value V and week W become V|W, and the
            // same two values are also sent separately below.
            addParameter("event_label", "$displayName|$weekId")
            addParameter("entry_point", displayName)
            addParameter("menu_week", weekId)
            addParameter("element", "impossibleBanner")
            addParameter("user_action", userAction.info)

            // Sent only to the Firebase tracker, from inside the builder block, so this refers to
            // the built event.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private fun UserAction.getEventName() =
        when (this) {
            UserAction.Click -> "ReviewDelivery_impossibleClick"
            UserAction.Display -> "ReviewDelivery_impossibleDisplay"
        }

    private fun UserAction.getActionType() =
        when (this) {
            UserAction.Click -> "impossibleBanner|click"
            UserAction.Display -> "impossibleBanner|display"
        }

    private fun ImpossibleToMissDeliveryCheckInCardInfo.getEntrypoint() = when (this) {
        ImpossibleToMissDeliveryCheckInCardInfo.Hide -> error("There is no entry point when the card is hidden")
        ImpossibleToMissDeliveryCheckInCardInfo.Show.Default -> ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_DELIVERY
        ImpossibleToMissDeliveryCheckInCardInfo.Show.Positive -> ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_THANKS
        // Negative and Seen both map to the meals entry point, so their events cannot be told
        // apart by entry point.
        ImpossibleToMissDeliveryCheckInCardInfo.Show.Negative,
        ImpossibleToMissDeliveryCheckInCardInfo.Show.Seen -> ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_MEALS
    }

    companion object {}

    /**
     * The info value is sent raw as user_action.
     */
    sealed class UserAction(val info: String) {
        object Click : UserAction("click")
        object Display : UserAction("display")
    }
}
