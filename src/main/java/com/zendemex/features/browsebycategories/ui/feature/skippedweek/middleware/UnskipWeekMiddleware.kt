/*
 * Runs the unskip request for the week in an UnskipCommand and maps the store's result to an
 * UnskipInternalEvent. UnskipUiReducer issues that command, and UnskipInternalReducer applies the
 * resulting event to BrowseState.
 */
package com.zendemex.features.browsebycategories.ui.feature.skippedweek.middleware

import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipAction
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipResult
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipCommand
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipInternalEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

class UnskipWeekMiddleware(
    private val storeUnskipAction: StoreUnskipAction
) : SimpleMiddleware<UnskipCommand, UnskipInternalEvent> {
    /**
     * The action's result is converted to an Observable so it matches the event stream that the
     * SimpleMiddleware contract returns.
     */
    override fun execute(command: UnskipCommand): Observable<UnskipInternalEvent> = storeUnskipAction(command.weekId)
        .toObservable()
        .map {
            // This when is an expression, so it must cover every StoreUnskipResult subtype; a new
            // result type needs a branch here.
            when (it) {
                is StoreUnskipResult.Success -> UnskipInternalEvent.Success(it.successfulUnskipUiModel, it.paymentValidationRequired)
                is StoreUnskipResult.Error -> UnskipInternalEvent.Error(it.errorUiModel)
            }
        }
}
