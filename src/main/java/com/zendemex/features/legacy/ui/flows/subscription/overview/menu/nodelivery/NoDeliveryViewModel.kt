/*
 * Connects the page of an undelivered week to the shared MVI base class. Intents pass through the
 * middlewares listed below. The reducer folds their results into NoDeliveryState, starting from
 * INITIAL_STATE, and the effect handler runs the one-off effects. Each middleware is injected as a
 * constructor property and handed to the base class through createMiddlewares.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/**
 * The MVI loop of the page of a skipped or donated week.
 */
class NoDeliveryViewModel @Inject constructor(
    reducer: NoDeliveryReducer,
    effectHandler: NoDeliveryEffectHandler,
    private val loadNoDeliveryRecipesMiddleware: LoadNoDeliveryRecipesMiddleware,
    private val toggleUndeliveredSectionMiddleware: ToggleUndeliveredSectionMiddleware,
    private val hideUndeliveredSectionMiddleware: HideUndeliveredSectionMiddleware,
    private val openRecipeMiddleware: OpenRecipeMiddleware,
    private val seeUpcomingWeekMiddleware: SeeUpcomingWeekMiddleware,
    private val menuScrollTrackingMiddleware: MenuScrollTrackingMiddleware,
    private val noDeliveryAnalyticsMiddleware: NoDeliveryAnalyticsMiddleware,
) : BaseMviViewModel<NoDeliveryIntents, NoDeliveryState, NoDeliveryEffect>(reducer, effectHandler) {

    /**
     * This runs in init, after Kotlin has assigned the constructor's middleware properties. So
     * anything initialize() reads through the overrides below sees them already set.
     */
    init {
        initialize()
    }

    override fun initialState(): NoDeliveryState = NoDeliveryState.INITIAL_STATE

    /**
     * Returns all seven injected middlewares, in this order, as a new list on each call.
     */
    override fun createMiddlewares(): List<MviMiddleware<NoDeliveryIntents, NoDeliveryState>> = listOf(
        loadNoDeliveryRecipesMiddleware,
        toggleUndeliveredSectionMiddleware,
        hideUndeliveredSectionMiddleware,
        openRecipeMiddleware,
        seeUpcomingWeekMiddleware,
        menuScrollTrackingMiddleware,
        noDeliveryAnalyticsMiddleware,
    )
}
