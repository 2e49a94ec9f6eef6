/*
 * Hands the confirmation's reducer and effect handler to the MVI base class. It supplies three
 * middlewares, for the texts, the close intent and tracking, through createMiddlewares, and starts
 * from EMPTY state.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui

import com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares.GetCloseIntentMiddleware
import com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares.SetTextsMiddleware
import com.zendemex.features.legacy.features.demandsteering.success.ui.middlewares.TrackingEventsMiddleware
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessEffects
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of the confirmation that the week's delivery moved to a quieter day. */
class DemandSteeringSuccessViewModel @Inject constructor(
    reducer: DemandSteeringSuccessReducer,
    effectHandler: DemandSteeringSuccessEffectHandler,
    private val setTextsMiddleware: SetTextsMiddleware,
    private val getCloseIntentMiddleware: GetCloseIntentMiddleware,
    private val trackingEventsMiddleware: TrackingEventsMiddleware,
) : BaseMviViewModel<DemandSteeringSuccessIntents, DemandSteeringSuccessState, DemandSteeringSuccessEffects>(
    reducer,
    effectHandler,
) {

    /**
     * Called in the subclass init, where the three middleware properties are already assigned; a
     * call from the base-class constructor would run before they are set.
     */
    init {
        initialize()
    }

    /**
     * Starts with blank ids and old date and isForAllDeliveries false, until LoadData brings the
     * real arguments.
     */
    override fun initialState(): DemandSteeringSuccessState = DemandSteeringSuccessState.EMPTY

    override fun createMiddlewares(): List<MviMiddleware<DemandSteeringSuccessIntents, DemandSteeringSuccessState>> =
        listOf(setTextsMiddleware, getCloseIntentMiddleware, trackingEventsMiddleware)
}
