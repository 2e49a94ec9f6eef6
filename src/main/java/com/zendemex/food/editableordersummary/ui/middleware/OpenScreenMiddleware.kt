/*
 * Turns a screen-open event into a single analytics intent. The tracking event type is picked from
 * the launcher step that opened the screen.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.ConfirmationDrawerOpenTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.DrawerOpenTrackingEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.provider.ScreenNameProvider

import io.reactivex.rxjava3.core.Observable

/**
 * The country code is supplied as a function and called each time an event is built, so it
 * reflects the value at that moment rather than at construction.
 */
class OpenScreenMiddleware(
    private val countryCodeProvider: () -> String,
    private val screenNameProvider: ScreenNameProvider
) : BaseMviMiddleware<EditableOrderSummaryIntent.OpenScreenEvent, EditableOrderSummaryIntent, EditableOrderSummaryState>() {
    override fun getFilterType() = EditableOrderSummaryIntent.OpenScreenEvent::class.java

    override fun getErrorHandler(throwable: Throwable) = EditableOrderSummaryIntent.Internal.Error(throwable)

    /**
     * Emits exactly one Analytics intent per open event and then completes.
     */
    override fun processIntent(
        intent: EditableOrderSummaryIntent.OpenScreenEvent,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> =
        Observable.just(EditableOrderSummaryIntent.Analytics(getTrackingEvent(intent)))

    private fun getTrackingEvent(
        intent: EditableOrderSummaryIntent.OpenScreenEvent
    ): EditableOrderSummaryTrackingEvent = when (intent.launcherStep) {
        // Only MENU_VIEW_MVI produces a drawer-open event, always with the MY_DELIVERIES entry
        // point. Every other step produces a confirmation-drawer event carrying the provider's
        // current screen name. Both events include the intent's week id.
        EditableOrderSummaryLauncherStep.MENU_VIEW_MVI -> DrawerOpenTrackingEvent(
            countryCode = countryCodeProvider(),
            entryPoint = DrawerOpenTrackingEvent.EntryPoint.MY_DELIVERIES,
            weekId = intent.weekID
        )

        else -> ConfirmationDrawerOpenTrackingEvent(
            countryCode = countryCodeProvider(),
            screenName = screenNameProvider.screenName,
            weekId = intent.weekID
        )
    }
}
