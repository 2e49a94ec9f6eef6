/*
 * On the Load intent, subscribes to the auto-save updates stream and wraps every update in an
 * Internal.AutoSaveToast intent. Each update becomes its own intent for as long as the stream
 * keeps emitting.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.InitialData.Load
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class AutoSaveUpdatesMiddleware(
    private val autoSaveUpdatesUiComponent: AutoSaveUpdatesUiComponent
) : BaseMviMiddleware<Load, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<Load> = Load::class.java

    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent =
        Internal.Error(throwable)

    /**
     * The state argument is unused; this Observable emits as many intents as observe() emits
     * updates and ends when that stream ends.
     */
    override fun processIntent(intent: Load, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        autoSaveUpdatesUiComponent.observe().map { update -> Internal.AutoSaveToast(update) }
}
