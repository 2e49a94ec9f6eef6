/*
 * Wires the screen for choosing another delivery day and slot into the shared MVI base. The
 * reducer and effect handler go to the base constructor. Five injected middlewares are handed to
 * it as a list. The view model starts from the EMPTY state and initializes itself as soon as it is
 * constructed.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui

import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.effects.DemandSteeringChangeDeliveryDateEffectHandler
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares.CheckPermanentSwitchMiddleware
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares.LoadDateOptionsMiddleware
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares.SetTextsMiddleware
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares.TrackingEventsMiddleware
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares.UnskipAndChangeDeliveryDateMiddleware
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.reducers.DemandSteeringChangeDeliveryDateReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of choosing another day and slot for a delivery on a busy day. */
class DemandSteeringChangeDeliveryDateViewModel @Inject constructor(
    reducer: DemandSteeringChangeDeliveryDateReducer,
    effectHandler: DemandSteeringChangeDeliveryDateEffectHandler,
    private val loadDateOptionsMiddleware: LoadDateOptionsMiddleware,
    private val setTextsMiddleware: SetTextsMiddleware,
    private val checkPermanentSwitchMiddleware: CheckPermanentSwitchMiddleware,
    private val unskipAndChangeDeliveryDateMiddleware: UnskipAndChangeDeliveryDateMiddleware,
    private val trackingEventsMiddleware: TrackingEventsMiddleware,
) : BaseMviViewModel<DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState, DemandSteeringChangeDeliveryDateEffects>(
    reducer,
    effectHandler,
) {

    /**
     * Kotlin assigns the constructor's properties before init blocks run, so the middleware fields
     * are already set when initialize() is called.
     */
    init {
        initialize()
    }

    /**
     * The state before any intent has been reduced.
     */
    override fun initialState(): DemandSteeringChangeDeliveryDateState = DemandSteeringChangeDeliveryDateState.EMPTY

    /**
     * Each middleware is injected and held in a field, then returned here in a fixed order. Adding
     * one needs both a constructor parameter and an entry in this list.
     */
    override fun createMiddlewares(): List<MviMiddleware<DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>> =
        listOf(
            loadDateOptionsMiddleware,
            setTextsMiddleware,
            checkPermanentSwitchMiddleware,
            unskipAndChangeDeliveryDateMiddleware,
            trackingEventsMiddleware,
        )
}
