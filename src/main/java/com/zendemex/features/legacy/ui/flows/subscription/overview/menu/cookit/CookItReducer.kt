/*
 * Turns each CookItIntents value into the next CookItState. LoadInitialData and the error intents
 * set the ids, loading flag and error placeholder. ShowRecipes is handed whole to
 * ShowRecipesReducer. Scroll and analytics intents touch only menuScrollTrackingState, and click,
 * visibility and preview intents return the old state unchanged.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class CookItReducer @Inject constructor(
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
    private val showRecipesReducer: ShowRecipesReducer
) : Reducer<CookItState, CookItIntents> {

    /**
     * LoadInitialData resets the placeholder to EMPTY, so a retry hides an earlier error. Error
     * only stops loading and keeps any placeholder already shown, while ShowLoadInitialDataError
     * replaces it with the mapped one.
     */
    override fun invoke(old: CookItState, intent: CookItIntents) = when (intent) {
        is CookItIntents.LoadInitialData -> old.copy(
            subscriptionId = intent.subscriptionId,
            deliveryDateId = intent.deliveryDateId,
            isLoading = true,
            errorPlaceholderUiModel = ErrorPlaceholderUiModel.EMPTY
        )
        is CookItIntents.ShowLoadInitialDataError -> old.copy(
            isLoading = false,
            errorPlaceholderUiModel = errorPlaceholderMapper.apply(intent.errorPlaceholderType)
        )
        is CookItIntents.ShowRecipes -> showRecipesReducer(old, intent)
        is CookItIntents.Error -> old.copy(isLoading = false)
        is CookItIntents.OnNewLastVisibleItemSet -> old.copy(
            menuScrollTrackingState =
                old.menuScrollTrackingState.copy(position = intent.position)
        )

        is CookItIntents.Analytics.TrackRateRecipes -> old

        is CookItIntents.OnRecipeClick,
        is CookItIntents.ShowRecipePreview,
        is CookItIntents.OnCookItClick,
        is CookItIntents.OnMenuVisible,
        is CookItIntents.OnItemVisible,
        is CookItIntents.Analytics.TrackCookItClick,
        is CookItIntents.Analytics.TrackNutritionClick,
        is CookItIntents.OnNutritionButtonClick,
        is CookItIntents.ShowNutritionalCard,
        CookItIntents.Ignore -> old

        // These three branches only ever set their flag to true, and no branch here sets one back,
        // not even LoadInitialData.
        CookItIntents.Analytics.TrackAllMealsShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState.copy(allMealsShown = true)
        )
        CookItIntents.Analytics.TrackFirstAddonShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState.copy(firstAddonShown = true)
        )
        CookItIntents.Analytics.TrackFullMenuShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState.copy(fullMenuShown = true)
        )
    }
}
