/*
 * Builds the analytics event named ShoppingActionsHeader_Discard for the GA4 checkout experience
 * tribe. createAnalyticsEvent reads the screen info and week id from their providers. It logs a
 * debug exception without stopping when the screen is Unknown. It then hands the labels and week
 * to createEvent, which attaches the week, subscription, display module, loyalty and category
 * parameters.
 */
package com.zendemex.features.food.autosave.domain.component.analytics.events.discard

import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderDiscardEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4
import timber.log.Timber

class ShoppingActionsHeaderDiscardEvent(
    private val screenInfoProvider: ScreenInfoProvider,
    private val weekIdProvider: WeekIdProvider,
    private val numberOfBoxesReceivedProvider: NumberOfBoxesReceivedProvider,
) : AutoSaveTrackingEvent<ShoppingActionsHeaderDiscardEventKey> {
    private companion object {
        private const val EVENT_NAME = "ShoppingActionsHeader_Discard"
        private const val EVENT_CATEGORY = "cancelMealChoice"
        /**
         * This value is used both as the AnalyticsEvent action and as the GA4 event_action
         * parameter.
         */
        private const val EVENT_ACTION = "cancel"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        val screenInfo = screenInfoProvider.screenInfo()
        // This only logs: an Unknown screen still yields an event built from the Unknown labels.
        if (screenInfo == ScreenInfoProvider.ScreenInfo.Unknown) Timber.d(
            FoodInvalidAnalyticsException("$EVENT_NAME tried to trigger an event with an invalid ScreenInfo")
        )
        return createEvent(
            screen = screenInfo.screen.label,
            displayModule = screenInfo.displayModule.label,
            weekId = weekIdProvider.weekId()
        )
    }

    private fun createEvent(
        screen: String,
        displayModule: String,
        weekId: WeekId
    ): AnalyticsEvent = AnalyticsEvent(
        screenName = screen,
        eventName = EVENT_NAME,
        action = EVENT_ACTION
    ).withGa4(Tribe.CHECKOUT_EXPERIENCE) {
        addHfWeek(weekId.id)
        addParameter("subscription_id", weekId.subscriptionId)
        addParameter("display_module", displayModule)
        // Loyalty is read from its provider on every event creation, so it reflects the count at
        // that moment.
        addParameter("loyalty", numberOfBoxesReceivedProvider.get())
        addParameter("event_category", EVENT_CATEGORY)
        addParameter("event_action", EVENT_ACTION)
        // Joins the week id and subscription id with a pipe, so id A and subscription 7 give A|7.
        addParameter("event_label", "${weekId.id}|${weekId.subscriptionId}")
    }
}
