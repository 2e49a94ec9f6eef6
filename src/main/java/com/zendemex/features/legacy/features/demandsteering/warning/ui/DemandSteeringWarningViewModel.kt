/*
 * Hands the warning's reducer and effect handler to the MVI base class. It supplies two
 * middlewares through createMiddlewares, one loading the texts and one resuming the delivery, and
 * starts from EMPTY state.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui

import com.zendemex.features.legacy.features.demandsteering.warning.ui.middlewares.LoadWarningTextsMiddleware
import com.zendemex.features.legacy.features.demandsteering.warning.ui.middlewares.ResumeDeliveryMiddleware
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningEffects
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.features.legacy.features.demandsteering.warning.ui.reducers.DemandSteeringWarningReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of the warning that the week's delivery day is in high demand. */
class DemandSteeringWarningViewModel @Inject constructor(
    reducer: DemandSteeringWarningReducer,
    effectHandler: DemandSteeringWarningEffectHandler,
    private val loadWarningTextsMiddleware: LoadWarningTextsMiddleware,
    private val resumeDeliveryMiddleware: ResumeDeliveryMiddleware,
) : BaseMviViewModel<DemandSteeringWarningIntents, DemandSteeringWarningState, DemandSteeringWarningEffects>(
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
     * The state the warning starts from, before any intent is handled.
     */
    override fun initialState(): DemandSteeringWarningState = DemandSteeringWarningState.EMPTY

    override fun createMiddlewares(): List<MviMiddleware<DemandSteeringWarningIntents, DemandSteeringWarningState>> =
        listOf(loadWarningTextsMiddleware, resumeDeliveryMiddleware)
}
