/*
 * Decides what pressing the call-to-action does. For each OnCtaClicked intent it asks
 * IsPermanentSwitchEnabledUseCase about that subscription and delivery date. If the switch is
 * enabled it emits ShowPermanentSwitch, which the effect handler turns into permanent-switch
 * navigation; otherwise it emits ChangeDeliveryDate with the same ids. getFilterType and
 * getErrorHandler give the base middleware the intent class to take and the Error intent to build
 * from a failure.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares

import javax.inject.Inject
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

class CheckPermanentSwitchMiddleware @Inject constructor(
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<DemandSteeringChangeDeliveryDateIntents.OnCtaClicked, DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>() {

    override fun getFilterType() = DemandSteeringChangeDeliveryDateIntents.OnCtaClicked::class.java
    override fun getErrorHandler(throwable: Throwable) = DemandSteeringChangeDeliveryDateIntents.Error(throwable)

    override fun processIntent(
        intent: DemandSteeringChangeDeliveryDateIntents.OnCtaClicked,
        state: DemandSteeringChangeDeliveryDateState
    ): Observable<DemandSteeringChangeDeliveryDateIntents> {
        // The ids are read up front so that the disabled branch can pass exactly the ids the check
        // was made for on to ChangeDeliveryDate.
        val subscriptionId = intent.subscriptionId
        val deliveryDateId = intent.deliveryDateId
        // Each value the use case yields becomes exactly one follow-up intent through map, so the
        // two outcomes exclude each other.
        return isPermanentSwitchEnabledUseCase.get(IsPermanentSwitchEnabledUseCase.Params(subscriptionId, deliveryDateId))
            .toObservable()
            .map { isEnabled ->
                if (isEnabled) {
                    // This intent carries no ids, so any later step that needs them must get them
                    // from elsewhere.
                    DemandSteeringChangeDeliveryDateIntents.ShowPermanentSwitch
                } else {
                    DemandSteeringChangeDeliveryDateIntents.ChangeDeliveryDate(subscriptionId, deliveryDateId)
                }
            }
    }
}
