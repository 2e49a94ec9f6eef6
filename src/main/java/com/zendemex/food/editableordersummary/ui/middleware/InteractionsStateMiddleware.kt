/*
 * Forwards whether interactions are enabled for a week into the store, starting when a Load intent
 * arrives. processIntent subscribes to saveStateComponent's interactions-enabled stream for the
 * intent's week id. It maps each boolean to an InteractionStateChange intent, and errors become
 * Internal.Error intents.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

internal class InteractionsStateMiddleware(private val saveStateComponent: SaveStateComponent) :
    BaseMviMiddleware<EditableOrderSummaryIntent.InitialData.Load,
        EditableOrderSummaryIntent,
        EditableOrderSummaryState>() {

    override fun getFilterType(): Class<EditableOrderSummaryIntent.InitialData.Load> =
        EditableOrderSummaryIntent.InitialData.Load::class.java


    override fun processIntent(
        intent: EditableOrderSummaryIntent.InitialData.Load,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> = saveStateComponent
        .observeInteractionsEnabled(intent.weekId.id)
        .map<EditableOrderSummaryIntent> { isEnabled ->
            EditableOrderSummaryIntent.Internal.InteractionStateChange(isEnabled)
        }

    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent.Internal.Error =
        EditableOrderSummaryIntent.Internal.Error(throwable)
}
