/*
 * Handles ResumeDelivery by unskipping the week whose id the state holds, with loading shown while
 * the request runs. A failure becomes an Error intent through getErrorHandler.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui.middlewares

import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** The customer keeps the busy day: the week is unskipped as it is, then the sheet closes. */
class ResumeDeliveryMiddleware @Inject constructor(
    private val unskipDeliveryAction: UnskipDeliveryAction,
) : BaseMviMiddleware<DemandSteeringWarningIntents.ResumeDelivery, DemandSteeringWarningIntents, DemandSteeringWarningState>() {

    override fun getFilterType() = DemandSteeringWarningIntents.ResumeDelivery::class.java

    override fun getErrorHandler(throwable: Throwable) = DemandSteeringWarningIntents.Error(throwable)

    /**
     * The id comes from the state, not the intent, so deliveryDateId must already be set when
     * ResumeDelivery arrives. startWithItem emits SetLoading(true) before the unskip runs. Once
     * the Completable completes, andThen emits SetLoading(false) and then DeliveryResumed. If the
     * unskip fails, neither follows and the chain ends with the error instead.
     */
    override fun processIntent(
        intent: DemandSteeringWarningIntents.ResumeDelivery,
        state: DemandSteeringWarningState
    ): Observable<DemandSteeringWarningIntents> =
        unskipDeliveryAction.unskip(state.deliveryDateId)
            .andThen(
                Observable.just<DemandSteeringWarningIntents>(
                    DemandSteeringWarningIntents.SetLoading(false),
                    DemandSteeringWarningIntents.DeliveryResumed,
                )
            )
            .startWithItem(DemandSteeringWarningIntents.SetLoading(true))
}
