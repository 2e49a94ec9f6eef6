package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackEvent
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.single.week.model.CookItInfo

/**
 * What happens on the page of a delivered week (cook it): the screen's taps and visibility, the
 * loaded recipes, and the analytics to send.
 */
sealed class CookItIntents {

    data class LoadInitialData(val subscriptionId: String, val deliveryDateId: String) : CookItIntents()

    data class ShowLoadInitialDataError(val errorPlaceholderType: ErrorPlaceholderType) : CookItIntents()

    /**
     * The loaded week: as [cookItInfo] (recipe items), or as ready product cards ([uiModelList]),
     * which win when there are any.
     */
    data class ShowRecipes(
        val cookItInfo: CookItInfo = EMPTY_INFO,
        private val uiModelList: List<ProductCardUiModel> = emptyList(),
    ) : CookItIntents() {
        val cookingItemUiModelList: List<ProductCardUiModel> get() = uiModelList
    }

    data class Error(val throwable: Throwable) : CookItIntents()

    data class OnRecipeClick(val recipeId: String, val recipePosition: Int, val chefName: String?) : CookItIntents()

    data class ShowRecipePreview(val data: CookItRecipePreviewData) : CookItIntents()

    /** The "cook it" button of recipe [recipeId] of week [weekId]. */
    data class OnCookItClick(val recipeId: String, val recipeName: String, val weekId: String) : CookItIntents()

    data class OnNutritionButtonClick(val recipeId: String, val recipeName: String) : CookItIntents()

    data class ShowNutritionalCard(val data: CookItNutritionalCardData) : CookItIntents()

    data class OnMenuVisible(val deliveryDateId: String) : CookItIntents()

    data class OnItemVisible(val position: Int) : CookItIntents()

    data class OnNewLastVisibleItemSet(val position: Int) : CookItIntents()

    object Ignore : CookItIntents()

    sealed class Analytics : CookItIntents() {
        data class TrackCookItClick(val recipeId: String, val recipeName: String) : Analytics()
        data class TrackNutritionClick(val recipeId: String, val recipeName: String) : Analytics()
        object TrackRateRecipes : Analytics()
        object TrackAllMealsShown : Analytics()
        object TrackFirstAddonShown : Analytics()
        object TrackFullMenuShown : Analytics()
    }

    companion object {
        private val EMPTY_INFO = CookItInfo(
            isExpanded = false,
            hasSelectedItemsOnly = true,
            cookItItems = emptyList(),
            numberOfPeople = 0,
        )

        /** The analytics intent of a scroll milestone reached. */
        fun OnMenuScrollEvent(event: MenuScrollTrackEvent): CookItIntents = when (event) {
            MenuScrollTrackEvent.ALL_MEALS_SHOWN -> Analytics.TrackAllMealsShown
            MenuScrollTrackEvent.FIRST_ADDON_SHOWN -> Analytics.TrackFirstAddonShown
            MenuScrollTrackEvent.FULL_MENU_SHOWN -> Analytics.TrackFullMenuShown
        }

        /** Remembers [position] as the last completely visible item. */
        fun UpdateLastVisibleItem(position: Int): CookItIntents = OnNewLastVisibleItemSet(position)
    }
}
