/*
 * Handles TrackAnalyticEvents intents. For each one it reads the state's week id, maps the carried
 * AnalyticsEvent to the matching tracking event, and emits that event wrapped in an Analytics
 * intent. Country code and screen name are read from their providers on every event rather than
 * stored, so they reflect the moment of the action. A throwable is mapped to an Internal.Error
 * intent by getErrorHandler.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.AddUnselectedAddonEvent
import com.zendemex.food.editableordersummary.domain.analytics.ClickAddExtraAddonNudgeEvent
import com.zendemex.food.editableordersummary.domain.analytics.ClickAddMealNudgeErrorStateTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.ClickAddMealNudgeTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.ClickUnselectedAddonCardEvent
import com.zendemex.food.editableordersummary.domain.analytics.DecreaseAddonQuantityEvent
import com.zendemex.food.editableordersummary.domain.analytics.FloatingCtaTrackingClickEvent
import com.zendemex.food.editableordersummary.domain.analytics.IncreaseAddonQuantityEvent
import com.zendemex.food.editableordersummary.domain.analytics.IncreaseCourseQuantityEvent
import com.zendemex.food.editableordersummary.domain.analytics.RemoveAddonEvent
import com.zendemex.food.editableordersummary.domain.analytics.ScrollUnselectedAddonEvent
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent.AddonInEOSEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.TrackAnalyticEvents
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.provider.ScreenNameProvider
import io.reactivex.rxjava3.core.Observable

/**
 * Turns what the user did ([AnalyticsEvent]) into the tracking event of the state's week, which the analytics
 * middleware then sends.
 */
internal class TrackAnalyticsEventsMiddleware(
    private val countryCodeProvider: () -> String,
    private val screenNameProvider: ScreenNameProvider
) : BaseMviMiddleware<TrackAnalyticEvents, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    /**
     * The class the base middleware filters on; processIntent is written for TrackAnalyticEvents
     * alone.
     */
    override fun getFilterType(): Class<TrackAnalyticEvents> = TrackAnalyticEvents::class.java

    /**
     * Maps any throwable to an Internal.Error intent that carries it.
     */
    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent =
        EditableOrderSummaryIntent.Internal.Error(throwable)

    /**
     * fromCallable runs the mapping only when subscribed and emits exactly one Analytics intent. A
     * throw inside it surfaces as an Observable error rather than escaping processIntent.
     */
    override fun processIntent(intent: TrackAnalyticEvents, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        Observable.fromCallable { EditableOrderSummaryIntent.Analytics(toTrackingEvent(intent.analyticsInfo, state)) }

    /**
     * The when is a returned expression with no else branch, so it must stay exhaustive over
     * AnalyticsEvent: a new event type won't compile until it is mapped here.
     */
    private fun toTrackingEvent(event: AnalyticsEvent, state: EditableOrderSummaryState): EditableOrderSummaryTrackingEvent {
        // Read once, so every event built below carries the same week as the state given to
        // processIntent.
        val weekId = state.weekId
        // Add-on events carry only the add-on's type, SKU, course id and the week; the country and
        // screen providers are not called for them.
        return when (event) {
            is AnalyticsEvent.IncreaseCourseQuantity ->
                IncreaseCourseQuantityEvent(event.courseId, countryCodeProvider(), screenNameProvider.screenName, weekId)
            // Data-less events are matched by equality without is, as they are objects.
            AnalyticsEvent.AddExtraMealsNudgeClicked ->
                ClickAddMealNudgeTrackingEvent(countryCodeProvider(), screenNameProvider.screenName, weekId)
            AnalyticsEvent.AddExtraMealsNudgeErrorStateClicked ->
                ClickAddMealNudgeErrorStateTrackingEvent(countryCodeProvider(), screenNameProvider.screenName, weekId)
            // Here the screen name is passed before the country code, the reverse of the two nudge
            // events above; the order follows each event's constructor.
            AnalyticsEvent.AddMarketNudgeClicked ->
                ClickAddExtraAddonNudgeEvent(screenNameProvider.screenName, countryCodeProvider(), weekId)
            is AnalyticsEvent.ClickFloatingCta ->
                FloatingCtaTrackingClickEvent(event.stepName, event.label, screenNameProvider.screenName, countryCodeProvider(), weekId)
            is AddonInEOSEvent.AddUnSelectedAddon -> AddUnselectedAddonEvent(event.addonType, event.addonSKU, event.courseId, weekId)
            is AddonInEOSEvent.IncreaseAddonQuantity -> IncreaseAddonQuantityEvent(event.courseId, event.addonType, event.addonSKU, weekId)
            is AddonInEOSEvent.DecreaseAddonQuantity -> DecreaseAddonQuantityEvent(event.courseId, event.addonType, event.addonSKU, weekId)
            is AddonInEOSEvent.RemoveSelectedAddon -> RemoveAddonEvent(event.addonType, event.addonSKU, event.courseId, weekId)
            is AddonInEOSEvent.ClickAddonCard -> ClickUnselectedAddonCardEvent(event.addonType, event.addonSKU, event.courseId, weekId)
            is AddonInEOSEvent.ScrollTillTheEnd -> ScrollUnselectedAddonEvent(event.addonType, event.addonSKU, event.courseId, weekId)
        }
    }
}
