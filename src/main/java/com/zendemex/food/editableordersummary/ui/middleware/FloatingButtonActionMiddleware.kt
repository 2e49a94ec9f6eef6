/*
 * Handles FloatingButton intents by building a list of follow-up intents in a fixed order. The
 * list holds a click analytics event with the button label and launcher step name, then
 * ClickCTAButton, then StartCloseBasketFlow unless the button is SaveSelection. The list is
 * emitted item by item, and state is not read.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.ClickCTAButton
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.FloatingButton
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.FloatingButton.SaveSelection
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.StartCloseBasketFlow
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.TrackAnalyticEvents
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class FloatingButtonActionMiddleware :
    BaseMviMiddleware<FloatingButton, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<FloatingButton> = FloatingButton::class.java

    override fun getErrorHandler(throwable: Throwable): Internal.Error =
        Internal.Error(throwable)

    /**
     * apply fills the list through the two extension helpers and an add in between, so their call
     * order sets the emission order: two intents for SaveSelection, three otherwise.
     */
    override fun processIntent(intent: FloatingButton, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        Observable.fromIterable(mutableListOf<EditableOrderSummaryIntent>().apply {
            addAnalytics(intent)
            add(ClickCTAButton)
            addCloseBasketWhenNecessary(intent)
        })

    private fun MutableList<EditableOrderSummaryIntent>.addAnalytics(intent: FloatingButton) =
        this.add(
            TrackAnalyticEvents(
                AnalyticsEvent.ClickFloatingCta(
                    intent.label,
                    intent.launcherStep.stepName
                )
            )
        )

    /**
     * A SaveSelection press leaves the basket open here; any other FloatingButton adds
     * StartCloseBasketFlow as the last intent, after ClickCTAButton.
     */
    private fun MutableList<EditableOrderSummaryIntent>.addCloseBasketWhenNecessary(intent: FloatingButton) {
        if (intent !is SaveSelection) {
            this.add(StartCloseBasketFlow)
        }
    }
}
