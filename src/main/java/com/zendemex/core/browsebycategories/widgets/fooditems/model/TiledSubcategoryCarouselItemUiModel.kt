/*
 * Models carousel tiles as a closed set, so a when over them must handle both the food tiles and
 * the closing browse-all tile.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.model

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.recipetile.ui.model.RecipeTileImageUiModel

/**
 * One tile of a subcategory carousel: a recipe or add-on ([Food]), or the last tile that opens the
 * whole subcategory ([BrowseAll]).
 */
sealed class TiledSubcategoryCarouselItemUiModel {

    /**
     * Carries everything a food tile draws: image, label, footer controls and surcharge. It also
     * holds foodItemType, an analytics type, and a flag for the redesigned add action.
     */
    data class Food(
        val id: String,
        val title: String,
        val image: RecipeTileImageUiModel,
        val label: ProductLabelUiModel,
        val footer: EditableRecipeFooterUiModel,
        val surcharge: SurchargeUiModel,
        val isAddActionRedesignEnabled: Boolean,
        val foodItemType: FoodItemType,
    ) : TiledSubcategoryCarouselItemUiModel()

    /**
     * Keeps both ids so a tap can open the subcategory within its parent category.
     */
    data class BrowseAll(
        val title: String,
        val categoryId: String,
        val subcategoryId: String,
    ) : TiledSubcategoryCarouselItemUiModel()
}
