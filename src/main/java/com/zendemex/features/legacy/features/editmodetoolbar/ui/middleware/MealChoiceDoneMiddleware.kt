/*
 * Handles MealChoiceDone with two side effects in order. It first tells the editable order summary
 * to close with reason SELECTION_DONE, then reports the saved selection for the week's id to the
 * meal completion listener. Finally it emits a single Ignore intent.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class MealChoiceDoneMiddleware @Inject constructor(
    private val editableOrderSummaryPublisher: EditableOrderSummaryPublisher,
    private val mealCompletionSaveListener: MealCompletionSaveListener,
) : BaseMviMiddleware<EditableMenuToolbarIntent.MealChoiceDone, EditableMenuToolbarIntent, EditableMenuToolbarState>() {

    override fun processIntent(
        intent: EditableMenuToolbarIntent.MealChoiceDone,
        state: EditableMenuToolbarState
    ): Observable<EditableMenuToolbarIntent> {
        // Both calls run as soon as processIntent is invoked, before anyone subscribes to the
        // returned Observable; an exception from either is thrown from processIntent itself rather
        // than delivered through the stream.
        editableOrderSummaryPublisher.sendCloseIntent(
            intent.weekId,
            EditableOrderSummaryPublisher.CloseIntent.Reason.SELECTION_DONE
        )
        mealCompletionSaveListener.onSelectionSaved(intent.weekId.id)
        // The returned Observable carries no result of the two calls; it emits Ignore once and
        // completes.
        return Observable.just(EditableMenuToolbarIntent.Ignore)
    }

    override fun getFilterType(): Class<EditableMenuToolbarIntent.MealChoiceDone> = EditableMenuToolbarIntent.MealChoiceDone::class.java

    override fun getErrorHandler(throwable: Throwable) = EditableMenuToolbarIntent.Error.Unknown(throwable)

}
