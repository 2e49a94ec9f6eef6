/*
 * Opens or closes the undelivered section on a toggle click. It fetches no-delivery info for the
 * subscription and delivery date in state with the inverted expanded flag. It then emits
 * ShowNoDeliveryItems, whose reducer stores the new flag, followed by an analytics intent when
 * opening or Ignore when closing.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase.GetNoDeliveryInfoUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ToggleUndeliveredSectionMiddleware @Inject constructor(
    private val getNoDeliveryInfoUseCase: GetNoDeliveryInfoUseCase
) : BaseMviMiddleware<NoDeliveryIntents.OnUndeliveredSectionToggle, NoDeliveryIntents, NoDeliveryState>() {

    override fun getFilterType() = NoDeliveryIntents.OnUndeliveredSectionToggle::class.java

    override fun getErrorHandler(throwable: Throwable) = NoDeliveryIntents.Error(throwable)

    override fun processIntent(
        intent: NoDeliveryIntents.OnUndeliveredSectionToggle,
        state: NoDeliveryState
    ): Observable<NoDeliveryIntents> {
        val shouldExpand = !state.isExpanded
        // Same condition as shouldExpand. If isExpanded is false, it fetches expanded info and
        // tracks the click. If it is true, it fetches collapsed info and emits Ignore.
        val openIntent = if (!state.isExpanded) {
            NoDeliveryIntents.Analytics.TrackShowUndeliveredSectionClick
        } else {
            NoDeliveryIntents.Ignore
        }

        return getNoDeliveryInfoUseCase.get(
            GetNoDeliveryInfoUseCase.Params(
                state.subscriptionId,
                state.deliveryDateId,
                shouldExpand
            )
        ).flatMapObservable { noDeliveryInfo ->
            Observable.just<NoDeliveryIntents>(
                NoDeliveryIntents.ShowNoDeliveryItems(noDeliveryInfo),
                openIntent
            )
        }
    }
}
