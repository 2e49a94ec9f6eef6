/*
 * Sends analytics for the back and confirm button intents without changing the screen state. Each
 * handler looks up tracking label info for the subscription, the delivery id and the selected
 * delivery option handle. It then passes the customer, label, loyalty, the delivery id as week and
 * the current calendar week to the tracking helper. Every path ends by emitting Ignore, and lookup
 * or send failures are swallowed into Ignore, so tracking problems do not surface as Error
 * intents.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.middlewares

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase
import com.zendemex.features.legacy.features.demandsteering.domain.GetTrackingLabelInfoByTypeUseCase.LabelType
import com.zendemex.features.legacy.features.demandsteering.domain.tracking.DemandSteeringTrackingHelper
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents.Analytics
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.isForAll
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class TrackingEventsMiddleware @Inject constructor(
    private val trackingHelper: DemandSteeringTrackingHelper,
    private val getTrackingLabelByTypeUseCase: GetTrackingLabelInfoByTypeUseCase
) : BaseMviMiddleware<Analytics, DemandSteeringPermanentSwitchIntents, DemandSteeringPermanentSwitchState>() {
    /**
     * Declares Analytics intents as the type this middleware handles.
     */
    override fun getFilterType(): Class<Analytics> = Analytics::class.java

    override fun getErrorHandler(throwable: Throwable): DemandSteeringPermanentSwitchIntents.Error =
        DemandSteeringPermanentSwitchIntents.Error(throwable)

    override fun processIntent(
        intent: Analytics,
        state: DemandSteeringPermanentSwitchState
    ): Observable<DemandSteeringPermanentSwitchIntents> {
        val deliveryOptionHandle = state.deliveryOptionHandle
        // The when is used as a value with no else branch, so each Analytics subtype needs its own
        // branch here.
        return when (intent) {
            is Analytics.BackButtonClicked -> sendBackButtonClickedEvent(
                weekId = state.deliveryId,
                subscriptionId = state.subscriptionId,
                deliveryOptionHandle = deliveryOptionHandle
            )

            is Analytics.ConfirmButtonClicked -> sendConfirmButtonClickedEvent(
                isForAll = state.isForAll(),
                weekId = state.deliveryId,
                subscriptionId = state.subscriptionId,
                deliveryOptionHandle = deliveryOptionHandle
            )
        }
    }

    /**
     * weekId is the state's deliveryId; it is sent both as the label's deliveryDateId and as the
     * event's week.
     */
    private fun sendBackButtonClickedEvent(
        weekId: String,
        subscriptionId: String,
        deliveryOptionHandle: String
    ): Observable<DemandSteeringPermanentSwitchIntents> = getTrackingLabelByTypeUseCase.get(
        GetTrackingLabelInfoByTypeUseCase.Params(
            subscriptionId = subscriptionId,
            deliveryDateId = weekId,
            labelType = LabelType.PermanentSwitchLabel(newDeliveryOptionHandle = deliveryOptionHandle)
        )
    ).toObservable()
        .map<DemandSteeringPermanentSwitchIntents> { labelInfo ->
            trackingHelper.sendGoBackEvent(
                customerId = labelInfo.customerId,
                subscriptionId = subscriptionId,
                eventLabel = labelInfo.label,
                loyalty = labelInfo.loyalty,
                hfWeek = weekId,
                currentHfWeek = HFCalendar.YearWeek.now().toString(),
                params = labelInfo.toGA4EventParams()
            )
            // Ignore tells the screen there is nothing to update after tracking.
            DemandSteeringPermanentSwitchIntents.Ignore
        }
        .onErrorReturnItem(DemandSteeringPermanentSwitchIntents.Ignore)

    /**
     * Uses the same label lookup as the back event; only the tracking method differs, chosen by
     * isForAll.
     */
    private fun sendConfirmButtonClickedEvent(
        isForAll: Boolean,
        weekId: String,
        subscriptionId: String,
        deliveryOptionHandle: String
    ): Observable<DemandSteeringPermanentSwitchIntents> = getTrackingLabelByTypeUseCase.get(
        GetTrackingLabelInfoByTypeUseCase.Params(
            subscriptionId = subscriptionId,
            deliveryDateId = weekId,
            labelType = LabelType.PermanentSwitchLabel(newDeliveryOptionHandle = deliveryOptionHandle)
        )
    ).toObservable()
        .map<DemandSteeringPermanentSwitchIntents> { labelInfo ->
            if (isForAll) {
                // Taken when the state applies the switch to all deliveries.
                trackingHelper.sendConfirmAllDeliveriesEvent(
                    customerId = labelInfo.customerId,
                    subscriptionId = subscriptionId,
                    eventLabel = labelInfo.label,
                    loyalty = labelInfo.loyalty,
                    hfWeek = weekId,
                    currentHfWeek = HFCalendar.YearWeek.now().toString(),
                    params = labelInfo.toGA4EventParams()
                )
            } else {
                // Taken when the switch applies to this delivery only.
                trackingHelper.sendConfirmThisDeliveryEvent(
                    customerId = labelInfo.customerId,
                    subscriptionId = subscriptionId,
                    eventLabel = labelInfo.label,
                    loyalty = labelInfo.loyalty,
                    hfWeek = weekId,
                    currentHfWeek = HFCalendar.YearWeek.now().toString(),
                    params = labelInfo.toGA4EventParams()
                )
            }
            // Emitted whichever confirm event was sent; the error fallback below also yields
            // Ignore.
            DemandSteeringPermanentSwitchIntents.Ignore
        }.onErrorReturnItem(DemandSteeringPermanentSwitchIntents.Ignore)
}
