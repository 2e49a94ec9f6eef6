/*
 * Handles the confirm intent by reading the delivery's current date once, unskipping that
 * delivery, and then rescheduling either this delivery alone or all deliveries, as the state
 * selects. Each step starts only after the previous one succeeds, so a failure anywhere ends the
 * chain and no NavigateToSuccess is emitted. The date is read before any change, so the success
 * arguments carry the pre-switch default date. getErrorHandler wraps any throwable in an Error
 * intent.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.middlewares

import com.zendemex.delivery.actions.api.data.BulkRescheduleDeliveryAction
import com.zendemex.delivery.actions.api.data.RescheduleDeliveryAction
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents.OnConfirmClicked
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.isForAll
import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ChangeDeliveryDateMiddleware @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val unSkipDeliveryAction: UnskipDeliveryAction,
    private val bulkRescheduleDeliveryAction: BulkRescheduleDeliveryAction,
    private val rescheduleDeliveryAction: RescheduleDeliveryAction
) : BaseMviMiddleware<OnConfirmClicked, DemandSteeringPermanentSwitchIntents, DemandSteeringPermanentSwitchState>() {
    /**
     * Declares OnConfirmClicked as the intent type this middleware handles.
     */
    override fun getFilterType(): Class<OnConfirmClicked> = OnConfirmClicked::class.java

    override fun getErrorHandler(throwable: Throwable): DemandSteeringPermanentSwitchIntents.Error =
        DemandSteeringPermanentSwitchIntents.Error(throwable)

    override fun processIntent(
        intent: OnConfirmClicked,
        state: DemandSteeringPermanentSwitchState
    ): Observable<DemandSteeringPermanentSwitchIntents> {
        // The unskip result carries no value, so toSingle re-emits the date already read and
        // passes it on to the reschedule step.
        return getDeliveryDate(state)
            .flatMap { deliveryDate ->
                unSkipDeliveryAction.unskip(state.deliveryId)
                    .toSingle { deliveryDate }
            }
            .flatMap { deliveryDate -> changeDeliveryDay(state, deliveryDate) }
            .toObservable()
    }

    /**
     * firstOrError takes only the first emitted date and then stops observing; if the stream
     * completes without emitting, the Single fails instead.
     */
    private fun getDeliveryDate(state: DemandSteeringPermanentSwitchState): Single<DeliveryDate> =
        getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(state.subscriptionId, state.deliveryId)
        ).firstOrError()

    private fun changeDeliveryDay(
        state: DemandSteeringPermanentSwitchState,
        deliveryDate: DeliveryDate
    ): Single<DemandSteeringPermanentSwitchIntents> {
        // Computed once so the same flag picks the reschedule action and is reported in the
        // success arguments.
        val isForAllDeliveries = state.isForAll()

        return (if (isForAllDeliveries) {
            bulkRescheduleDeliveryAction.bulkReschedule(state.deliveryId, state.deliveryOptionHandle)
        } else {
            rescheduleDeliveryAction.reschedule(state.deliveryId, state.deliveryOptionHandle)
        }).map {
            DemandSteeringPermanentSwitchIntents.NavigateToSuccess(
                DemandSteeringSuccessArgs(
                    isForAllDeliveries = isForAllDeliveries,
                    deliveryDateId = deliveryDate.id,
                    subscriptionId = state.subscriptionId,
                    oldDeliveryDate = deliveryDate.defaultDeliveryDate
                )
            )
        }
    }
}
