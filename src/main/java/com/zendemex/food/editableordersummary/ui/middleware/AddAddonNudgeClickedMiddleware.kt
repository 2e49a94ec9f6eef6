/*
 * Turns an AddAddon intent into a single redirect to browse-by-categories. Neither the intent's
 * contents nor the current state are read, and a throwable is wrapped in Internal.Error.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.AddAddon
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class AddAddonNudgeClickedMiddleware :
    BaseMviMiddleware<AddAddon, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<AddAddon> = AddAddon::class.java

    override fun getErrorHandler(throwable: Throwable): Internal.Error =
        Internal.Error(throwable)

    /**
     * Emits exactly one intent and completes; unlike the meal nudge, no analytics intent is added
     * here.
     */
    override fun processIntent(intent: AddAddon, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        Observable.just(Internal.RedirectToBrowseByCategories)
}
