/*
 * On initial load, listens to two streams from the order-summary publisher and forwards only
 * events for the loaded week. Close requests become StartCloseBasketFlow, and meal-choice saving
 * errors become MealChoiceSavingError. The two streams are merged, so their intents interleave in
 * arrival order.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

class PublisherMiddleware(
    private val editableOrderSummaryPublisher: EditableOrderSummaryPublisher,
    private val mealCompletionEntryPointSource: MealCompletionEntryPointSource
) : BaseMviMiddleware<EditableOrderSummaryIntent.InitialData.Load, EditableOrderSummaryIntent, EditableOrderSummaryState>() {
    override fun getFilterType() = EditableOrderSummaryIntent.InitialData.Load::class.java

    override fun processIntent(
        intent: EditableOrderSummaryIntent.InitialData.Load,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> = Observable.merge(
        getCloseIntent(intent.weekId),
        getErrorIntent(intent.weekId)
    )

    private fun getCloseIntent(
        weekId: WeekId
    ): Observable<EditableOrderSummaryIntent.StartCloseBasketFlow> = editableOrderSummaryPublisher.closeIntent
        .filter { (closeWeekId) -> closeWeekId == weekId }
        .map {
            // This side effect runs inside map, once per matching event, before the intent is
            // emitted. Only SELECTION_DONE sets the entry-point source to CART. Other reasons
            // still start the close flow without changing it.
            if (it.reason == EditableOrderSummaryPublisher.CloseIntent.Reason.SELECTION_DONE) {
                mealCompletionEntryPointSource.update(ScreenSource.CART)
            }
            EditableOrderSummaryIntent.StartCloseBasketFlow
        }

    private fun getErrorIntent(
        weekId: WeekId
    ): Observable<EditableOrderSummaryIntent.Internal.MealChoiceSavingError> = editableOrderSummaryPublisher.showMealChoiceError
        .filter { errorWeekId -> errorWeekId == weekId }
        .map { EditableOrderSummaryIntent.Internal.MealChoiceSavingError }

    override fun getErrorHandler(throwable: Throwable) = EditableOrderSummaryIntent.Internal.Error(throwable)
}
