/*
 * Maps the DateChanged intent to a success navigation effect carrying the old delivery date from
 * the current state. The intent's own content is not read, and the handler never returns null.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.effects

import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

/** The delivery moved: the confirmation names the day it came on before. */
class NavigateToSuccessEffectHandler @Inject constructor() : EffectHandler<
    DemandSteeringChangeDeliveryDateIntents.DateChanged,
    DemandSteeringChangeDeliveryDateState,
    DemandSteeringChangeDeliveryDateEffects.NavigateToSuccess
> {

    // oldDeliveryDate comes from the state passed in, not from the intent, so whatever the state
    // holds at this call is what the confirmation shows.
    override fun invoke(
        intent: DemandSteeringChangeDeliveryDateIntents.DateChanged,
        state: DemandSteeringChangeDeliveryDateState
    ): DemandSteeringChangeDeliveryDateEffects.NavigateToSuccess =
        DemandSteeringChangeDeliveryDateEffects.NavigateToSuccess(state.oldDeliveryDate)
}
