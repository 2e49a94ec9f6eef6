/*
 * Handles a click on see-upcoming-delivery by looking up the first editable delivery date for the
 * subscription in state. OneTimeMviMiddleware passes the DeliveryDate from executeOnce into
 * postProcessing, which turns it into a tracking intent and a navigation intent. Any failure
 * becomes an Error intent through getErrorHandler.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.support.mvi.OneTimeMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SeeUpcomingWeekMiddleware @Inject constructor(
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase
) : OneTimeMviMiddleware<
    NoDeliveryIntents.OnSeeUpcomingDeliveryClick,
    NoDeliveryIntents,
    NoDeliveryState,
    DeliveryDate>() {

    override fun getFilterType() = NoDeliveryIntents.OnSeeUpcomingDeliveryClick::class.java

    override fun getErrorHandler(throwable: Throwable) = NoDeliveryIntents.Error(throwable)

    override fun executeOnce(
        intent: NoDeliveryIntents.OnSeeUpcomingDeliveryClick,
        state: NoDeliveryState
    ): Observable<DeliveryDate> = getFirstEditableDeliveryDateUseCase.observe(state.subscriptionId)

    override fun postProcessing(
        data: DeliveryDate,
        intent: NoDeliveryIntents.OnSeeUpcomingDeliveryClick,
        state: NoDeliveryState
    ): Observable<NoDeliveryIntents> = Observable.fromArray(
        NoDeliveryIntents.Analytics.TrackSeeComingWeek(data.id),
        NoDeliveryIntents.NavigateToUpcomingWeek
    )
}
