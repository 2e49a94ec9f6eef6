/*
 * Hands the permanent-switch reducer and effect handler to the MVI base class. It supplies the
 * date-change and tracking middlewares through createMiddlewares, with EMPTY as the first state.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.middlewares.ChangeDeliveryDateMiddleware
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.middlewares.TrackingEventsMiddleware
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchEffects
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of the question whether the new day is for this delivery only or for all later ones. */
class DemandSteeringPermanentSwitchViewModel @Inject constructor(
    reducer: DemandSteeringPermanentSwitchReducer,
    effectHandler: DemandSteeringPermanentSwitchEffectHandler,
    private val changeDeliveryDateMiddleware: ChangeDeliveryDateMiddleware,
    private val trackingEventsMiddleware: TrackingEventsMiddleware,
) : BaseMviViewModel<DemandSteeringPermanentSwitchIntents, DemandSteeringPermanentSwitchState, DemandSteeringPermanentSwitchEffects>(
    reducer,
    effectHandler,
) {

    /**
     * Called in the subclass init, where both middleware properties are already assigned; a call
     * from the base-class constructor would run before they are set.
     */
    init {
        initialize()
    }

    /**
     * Blank subscription, week and slot, and no options, until LoadData fills them.
     */
    override fun initialState(): DemandSteeringPermanentSwitchState = DemandSteeringPermanentSwitchState.EMPTY

    override fun createMiddlewares(): List<MviMiddleware<DemandSteeringPermanentSwitchIntents, DemandSteeringPermanentSwitchState>> =
        listOf(changeDeliveryDateMiddleware, trackingEventsMiddleware)
}
