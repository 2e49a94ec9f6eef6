/*
 * Builds the analytics event sent when a shopping-actions error toast is shown.
 * createAnalyticsEvent reads the current screen info and the week at call time. The screen info's
 * display-module label supplies the action, the category and the error_display_module parameter.
 * bind only delegates to the inherited implementation, so this event stores no data from its key.
 */
package com.zendemex.features.food.autosave.domain.component.analytics.events

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

import timber.log.Timber

class ShoppingActionsErrorToastDisplayEvent(
    private val screenInfoProvider: ScreenInfoProvider,
    private val getNumberOfBoxesReceivedProvider: NumberOfBoxesReceivedProvider,
    private val weekIdProvider: WeekIdProvider
) : AutoSaveTrackingEvent<ShoppingActionsErrorToastDisplayEventKey> {

    override fun bind(key: AutoSaveEventKey) {
        super.bind(key)
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        val screenInfo = screenInfoProvider.screenInfo()
        // An unknown screen is only logged at debug level; the event is still built using its
        // labels.
        if (screenInfo == ScreenInfoProvider.ScreenInfo.Unknown) {
            Timber.d(
                FoodInvalidAnalyticsException(
                    "ShoppingActionsErrorToast_Display tried to trigger an event " +
                        "with an invalid ScreenInfo"
                )
            )
        }
        return createEvent(
            screen = screenInfo.screen.label,
            errorDisplayModule = screenInfo.displayModule.label,
            weekId = weekIdProvider.weekId()
        )
    }

    private fun createEvent(
        screen: String,
        errorDisplayModule: String,
        weekId: WeekId
    ) = AnalyticsEvent(
        screenName = screen,
        eventName = "ShoppingActionsErrorToast_Display",
        action = "errorDisplay|$errorDisplayModule"
    ).withGa4(Tribe.CHECKOUT_EXPERIENCE) {
        addParameter("hf_week", weekId.id)
        // loyalty is whatever the boxes-received provider returns when the event is created.
        addParameter("loyalty", getNumberOfBoxesReceivedProvider.get())
        addParameter("subscription_id", weekId.subscriptionId)
        addParameter("error_display_module", errorDisplayModule)
        // The display module also serves as the category, so module M gives category M and action
        // errorDisplay|M.
        addParameter("event_category", errorDisplayModule)
        addParameter("event_action", "errorDisplay|$errorDisplayModule")
        // Unlike the saved-item event, the label here carries only the week id.
        addParameter("event_label", weekId.id)
    }

    private companion object
}
