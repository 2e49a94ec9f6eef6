/*
 * When the close-basket flow starts, reads the selection changes for the state's week once and
 * emits a fixed sequence: an optional redirect to browse-by-categories, a close analytics event,
 * then the close command. Whether the redirect appears depends on the auto-save flag, on the
 * changes and on state.isStartedFromMvi.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.analytics.CloseTrackingEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.StartCloseBasketFlow
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class CloseBasketMiddleware(
    private val getSelectionChangesUseCase: GetSelectionChangesUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : BaseMviMiddleware<StartCloseBasketFlow, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<StartCloseBasketFlow> = StartCloseBasketFlow::class.java

    override fun getErrorHandler(throwable: Throwable): Internal.Error =
        Internal.Error(throwable)

    /**
     * firstOrError takes only the first value, so the flow runs once per intent; an upstream that
     * completes without a value becomes an error instead.
     */
    override fun processIntent(intent: StartCloseBasketFlow, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        getSelectionChangesUseCase.observe(state.weekId)
            .firstOrError()
            .flatMapObservable {
                val intents = mutableListOf<EditableOrderSummaryIntent>()
                // Redirects only when auto-save is off, the menu has changed and isStartedFromMvi
                // is true; for example, with auto-save on, the result is just Analytics followed
                // by CloseBasket.
                if (!autoSaveFeatureFlagState.isEnabled() && it.hasMenuChanged() && state.isStartedFromMvi) {
                    intents.add(EditableOrderSummaryIntent.OpenBrowseByCategories)
                }
                intents.add(EditableOrderSummaryIntent.Analytics(CloseTrackingEvent(state.weekId)))
                intents.add(EditableOrderSummaryIntent.CloseBasket)
                Observable.fromIterable(intents)
            }

}
