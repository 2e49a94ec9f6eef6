package com.zendemex.features.plansettings.presentation

import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/**
 * The MVI loop of the plan settings screen: the page's load, the actions it sends (and
 * the app's data they make it read again), and tracking.
 */
class PlanSettingsViewModel @Inject constructor(
    reducer: PlanSettingsReducer,
    effectHandler: PlanSettingsEffectHandler,
    private val loadPageMiddleware: LoadPlanSettingsPageMiddleware,
    private val processWebViewActionMiddleware: ProcessWebViewActionMiddleware,
    private val processWebViewUpdateActionMiddleware: ProcessWebViewUpdateActionMiddleware,
    private val trackingMiddleware: PlanSettingsTrackingMiddleware,
) : BaseMviViewModel<PlanSettingsIntents, PlanSettingsState, PlanSettingsEffect>(reducer, effectHandler) {

    init {
        initialize()
    }

    override fun initialState() = PlanSettingsState()

    override fun createMiddlewares(): List<MviMiddleware<PlanSettingsIntents, PlanSettingsState>> =
        listOf(loadPageMiddleware, processWebViewActionMiddleware, processWebViewUpdateActionMiddleware, trackingMiddleware)
}
