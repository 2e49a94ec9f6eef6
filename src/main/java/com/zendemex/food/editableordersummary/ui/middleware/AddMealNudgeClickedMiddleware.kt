/*
 * Handles an AddMeal intent by emitting a redirect to browse-by-categories followed by one
 * tracking intent. The tracked event depends on whether the click came from the nudge's error
 * state. State is not read, and failures become Internal.Error.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.AddMeal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.TrackAnalyticEvents
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class AddMealNudgeClickedMiddleware :
    BaseMviMiddleware<AddMeal, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<AddMeal> = AddMeal::class.java

    override fun getErrorHandler(throwable: Throwable): Internal.Error =
        Internal.Error(throwable)

    /**
     * Observable.just fixes the order: the redirect is emitted before the tracking intent.
     */
    override fun processIntent(intent: AddMeal, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        Observable.just(
            Internal.RedirectToBrowseByCategories,
            getTrackingIntent(intent)
        )

    /**
     * Maps isErrorStateClicked true to the error-state event and false to the plain click event;
     * the when covers both Boolean values, so it needs no else branch.
     */
    private fun getTrackingIntent(intent: AddMeal): TrackAnalyticEvents {
        return when (intent.isErrorStateClicked) {
            true -> TrackAnalyticEvents(AnalyticsEvent.AddExtraMealsNudgeErrorStateClicked)
            false -> TrackAnalyticEvents(AnalyticsEvent.AddExtraMealsNudgeClicked)
        }
    }
}
