/*
 * On each initial-load intent, subscribes to the meal selector's published selection results for
 * that week and turns every result into a screen intent through the factory. The stream keeps
 * emitting for as long as the publisher's observable does.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.factories.SelectionIntentFactory
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

class MealSelectorObserverMiddleware(
    private val actionResultPublisher: MealSelectorActionResultPublisher,
    private val intentFactory: SelectionIntentFactory
) : BaseMviMiddleware<EditableOrderSummaryIntent.InitialData.Load, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType() = EditableOrderSummaryIntent.InitialData.Load::class.java
    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent =
        EditableOrderSummaryIntent.Internal.Error(throwable)

    /**
     * The results are looked up by the week's id only, not by its subscription id. Each published
     * result becomes exactly one intent.
     */
    override fun processIntent(
        intent: EditableOrderSummaryIntent.InitialData.Load,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> = actionResultPublisher.observeSelectionStateFor(
        intent.weekId.id
    ).map(intentFactory::createIntent)
}
