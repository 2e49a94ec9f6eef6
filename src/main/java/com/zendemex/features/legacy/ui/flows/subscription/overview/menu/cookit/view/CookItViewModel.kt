/*
 * Assembles the view model for the CookIt screen. The reducer and effect handler go to the base
 * class, and the six injected middlewares are handed back through createMiddlewares. Of these, the
 * three Open middlewares each map one click intent to a single new intent. Construction runs
 * initialize at once, so the view model is set up as soon as it is injected.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItEffect
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItEffectHandler
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItReducer
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.CookItAnalyticsMiddleware
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.LoadCookItRecipesMiddleware
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.MenuScrollTrackingMiddleware
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.OpenCookingStepsMiddleware
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.OpenNutritionalCardMiddleware
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware.OpenRecipeMiddleware
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

class CookItViewModel @Inject constructor(
    reducer: CookItReducer,
    effectHandler: CookItEffectHandler,
    private val loadRecipesMiddleware: LoadCookItRecipesMiddleware,
    private val openRecipeMiddleware: OpenRecipeMiddleware,
    private val openCookingStepsMiddleware: OpenCookingStepsMiddleware,
    private val openNutritionalCardMiddleware: OpenNutritionalCardMiddleware,
    private val menuScrollTrackingMiddleware: MenuScrollTrackingMiddleware,
    private val analyticsMiddleware: CookItAnalyticsMiddleware
) : BaseMviViewModel<CookItIntents, CookItState, CookItEffect>(reducer, effectHandler) {

    /**
     * Constructor properties are assigned before this init block runs. So if initialize reaches
     * createMiddlewares, the injected middleware fields are already set.
     */
    init {
        initialize()
    }

    /**
     * Every new instance starts from the shared INITIAL_STATE constant.
     */
    override fun initialState(): CookItState = CookItState.INITIAL_STATE

    /**
     * The list follows the order of the constructor parameters. Injecting a new middleware has no
     * effect on its own; it must also be added to this list.
     */
    override fun createMiddlewares(): List<MviMiddleware<CookItIntents, CookItState>> =
        listOf(
            loadRecipesMiddleware,
            openRecipeMiddleware,
            openCookingStepsMiddleware,
            openNutritionalCardMiddleware,
            menuScrollTrackingMiddleware,
            analyticsMiddleware
        )
}
