/*
 * Models the selected-recipes carousel as a list item with two variants: an empty placeholder, and
 * a populated variant holding the recipes, week id, promo card, resize-delivery data and
 * single-week availability. Each variant supplies its own list item id.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

sealed class MenuViewInterfaceSelectedRecipesCarouselUiModel : ListItemUiModel {

    data object Empty : MenuViewInterfaceSelectedRecipesCarouselUiModel() {

        override val id: String
            get() = ""
    }

    /**
     * Only recipes, weekId, extraMealsPromoCardUiModel and resizeDeliveryComponentInfo must be
     * passed; the other fields fall back to their defaults.
     */
    data class Default(
        val recipes: List<MenuViewInterfaceSelectedRecipeUiModel>,
        val weekId: String,
        val extraMealsPromoCardUiModel: ExtraMealsPromoCardUiModel,
        val bannerMessage: String? = null,
        val resizeDeliveryButtonText: String = "",
        val resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo,
        val singleWeekFeatureAvailabilityUiModel: SingleWeekFeatureAvailabilityUiModel = SingleWeekFeatureAvailabilityUiModel.EMPTY,
    ) : MenuViewInterfaceSelectedRecipesCarouselUiModel() {

        /**
         * The id is the class name, so two Default instances with different recipes or weekId
         * still report the same id.
         */
        override val id: String
            get() = Default::class.java.name
    }
}
