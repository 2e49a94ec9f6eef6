/*
 * Builds the view model for the editable order summary on the shared MVI base class, which
 * receives the reducer and effect handler. Its state starts from the empty summary state.
 * Seventeen middleware objects are injected through the constructor, held as fields and handed
 * back as one fixed-order list from createMiddlewares. Initialization starts from this class's
 * init block once those fields are set.
 */
package com.zendemex.food.editableordersummary.ui.screen

import com.zendemex.food.editableordersummary.ui.EditableOrderSummaryEffectHandler
import com.zendemex.food.editableordersummary.ui.middleware.AddAddonNudgeClickedMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AddMealNudgeClickedMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AnalyticsMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.AutoSaveUpdatesMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.CartInfoBannerMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.CloseBasketMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.FloatingButtonActionMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.InitTopBarMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.InteractionsStateMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.LoadMealsMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorObserverMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.OpenScreenMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.PublisherMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.ShouldShowMenuFloatingCTAButtonMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.SnapBannerMiddleware
import com.zendemex.food.editableordersummary.ui.middleware.TrackAnalyticsEventsMiddleware
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryEffect
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.editableordersummary.ui.reducer.EditableOrderSummaryReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware

/**
 * The reducer and effect handler go straight to the base class, while every middleware is kept as
 * a private property because createMiddlewares reads them after construction.
 */
internal class EditableOrderSummaryViewModel(
    reducer: EditableOrderSummaryReducer,
    effectHandler: EditableOrderSummaryEffectHandler,
    private val initTopBarMiddleware: InitTopBarMiddleware,
    private val mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
    private val cartInfoBannerMiddleware: CartInfoBannerMiddleware,
    private val loadMealsMiddleware: LoadMealsMiddleware,
    private val mealSelectorMiddleware: MealSelectorMiddleware,
    private val trackAnalyticsEventsMiddleware: TrackAnalyticsEventsMiddleware,
    private val closeBasketMiddleware: CloseBasketMiddleware,
    private val openScreenMiddleware: OpenScreenMiddleware,
    private val analyticsMiddleware: AnalyticsMiddleware,
    private val shouldShowMenuFloatingCTAButtonMiddleware: ShouldShowMenuFloatingCTAButtonMiddleware,
    private val floatingButtonActionMiddleware: FloatingButtonActionMiddleware,
    private val addMealNudgeClickedMiddleware: AddMealNudgeClickedMiddleware,
    private val addAddonNudgeClickedMiddleware: AddAddonNudgeClickedMiddleware,
    private val publisherMiddleware: PublisherMiddleware,
    private val autoSaveUpdatesMiddleware: AutoSaveUpdatesMiddleware,
    private val interactionsStateMiddleware: InteractionsStateMiddleware,
    private val snapBannerMiddleware: SnapBannerMiddleware
) : BaseMviViewModel<EditableOrderSummaryIntent, EditableOrderSummaryState, EditableOrderSummaryEffect>(
    reducer = reducer,
    effectHandler = effectHandler
) {
    /**
     * Kotlin runs this block after the superclass constructor and after the constructor properties
     * above are assigned, so initialize() can reach the middleware fields; a call made from the
     * base constructor would run before these fields are set.
     */
    init {
        initialize()
    }

    /**
     * Every instance starts from the same shared empty value rather than a state built from
     * constructor inputs.
     */
    override fun initialState(): EditableOrderSummaryState {
        return EditableOrderSummaryState.empty
    }

    /**
     * Each middleware appears exactly once, and the list order matches the constructor order. If
     * the base class runs middlewares in list order, moving an entry changes when it sees each
     * intent, so reorder deliberately. A new middleware must be added both as a constructor
     * parameter and here, or it is injected but not handed to the base class.
     */
    override fun createMiddlewares(): List<MviMiddleware<EditableOrderSummaryIntent, EditableOrderSummaryState>> {
        return listOf(
            initTopBarMiddleware,
            mealSelectorObserverMiddleware,
            cartInfoBannerMiddleware,
            loadMealsMiddleware,
            mealSelectorMiddleware,
            trackAnalyticsEventsMiddleware,
            closeBasketMiddleware,
            openScreenMiddleware,
            analyticsMiddleware,
            shouldShowMenuFloatingCTAButtonMiddleware,
            floatingButtonActionMiddleware,
            addMealNudgeClickedMiddleware,
            addAddonNudgeClickedMiddleware,
            publisherMiddleware,
            autoSaveUpdatesMiddleware,
            interactionsStateMiddleware,
            snapBannerMiddleware
        )
    }
}
