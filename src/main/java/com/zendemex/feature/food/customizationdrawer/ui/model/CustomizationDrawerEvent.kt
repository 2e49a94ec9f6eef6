/*
 * The drawer's events are split into two sealed groups so the reducer can route on the group
 * first: Ui comes from the sheet's callbacks, Internal from the middleware's results.
 */
package com.zendemex.feature.food.customizationdrawer.ui.model

import com.zendemex.food.menu.api.RecipeId
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState

/**
 * The customization drawer's events: [Ui] from the sheet, [Internal] from its middleware.
 */
sealed class CustomizationDrawerEvent {

    /**
     * Every Ui event carries a RecipeId, which holds the week and subscription next to the item
     * id.
     */
    sealed class Ui : CustomizationDrawerEvent() {
        data class Init(val recipeId: RecipeId) : Ui()
        data class OnHeaderClicked(val recipeId: RecipeId) : Ui()
        data class SelectVariation(val recipeId: RecipeId) : Ui()
        data class OnCustomizationCarouselSwiped(val recipeId: RecipeId) : Ui()
        data class Add(val recipeId: RecipeId) : Ui()
        data class OnAddonsPairingTileClicked(val recipeId: RecipeId) : Ui()
        data class ToggleAddonPairingSelection(val recipeId: RecipeId, val state: RecipePairingSelectionState) : Ui()
        data class OnAddonsCarouselSwiped(val recipeId: RecipeId) : Ui()
        data class OnCancel(val recipeId: RecipeId) : Ui()
    }

    sealed class Internal : CustomizationDrawerEvent() {
        /**
         * Loaded is the only internal event; each emission brings a complete UI model.
         */
        data class Loaded(val uiModel: CustomizationDrawerUiModel) : Internal()
    }
}
