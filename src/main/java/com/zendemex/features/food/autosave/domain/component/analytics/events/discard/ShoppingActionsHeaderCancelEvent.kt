/*
 * Builds the analytics event named ShoppingActionsHeader_Cancel and tags it for the GA4 checkout
 * experience tribe. createAnalyticsEvent reads the current screen info and week from their
 * providers. It logs a debug exception when the screen is Unknown and passes both on to
 * createEvent either way. createEvent then fills in the GA4 parameters and reads the loyalty count
 * at that moment.
 */
package com.zendemex.features.food.autosave.domain.component.analytics.events.discard

import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderCancelEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4
import timber.log.Timber

class ShoppingActionsHeaderCancelEvent(
    private val screenInfoProvider: ScreenInfoProvider,
    private val weekIdProvider: WeekIdProvider,
    private val numberOfBoxesReceivedProvider: NumberOfBoxesReceivedProvider,
) : AutoSaveTrackingEvent<ShoppingActionsHeaderCancelEventKey> {
    private companion object {
        /**
         * This value is used both as the event action and as the GA4 event_action parameter, so
         * changing it changes both.
         */
        private const val LABEL = "exitMealChoice|popUp|display"
        private const val EVENT_NAME = "ShoppingActionsHeader_Cancel"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        val screenInfo = screenInfoProvider.screenInfo()
        // An Unknown screen is only logged at debug level, not thrown, and the event is still
        // built from the Unknown screen's labels.
        if (screenInfo == ScreenInfoProvider.ScreenInfo.Unknown) Timber.d(
            FoodInvalidAnalyticsException(
                "$EVENT_NAME tried to trigger an event with an invalid ScreenInfo"
            )
        )
        return createEvent(
            screenInfo.screen.label,
            screenInfo.displayModule.label,
            weekIdProvider.weekId()
        )
    }

    private fun createEvent(
        screen: String,
        displayModule: String,
        weekId: WeekId
    ): AnalyticsEvent = AnalyticsEvent(
        screenName = screen,
        eventName = EVENT_NAME,
        action = LABEL
    ).withGa4(Tribe.CHECKOUT_EXPERIENCE) {
        addHfWeek(weekId.id)
        addParameter("subscription_id", weekId.subscriptionId)
        addParameter("display_module", displayModule)
        // Loyalty is read from its provider each time an event is created, so it reflects the
        // count at that moment.
        addParameter("loyalty", numberOfBoxesReceivedProvider.get())
        addParameter("event_category", "StorefrontHeader")
        addParameter("event_action", LABEL)
        // Unlike the discard event, the label carries only the week id and not the subscription
        // id.
        addParameter("event_label", weekId.id)
    }
}
