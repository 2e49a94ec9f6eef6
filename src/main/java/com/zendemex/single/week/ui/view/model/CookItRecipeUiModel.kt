/*
 * Holds what one recipe needs for display: its card, info tags, customization and pairing nudges,
 * report-issue label and cooking footer, plus its id and position. Because it extends
 * ZestCarouselUiModel, it can be passed wherever that carousel item type is expected.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.design.component.carousel.ZestCarouselUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel

data class CookItRecipeUiModel(
    val id: String,
    val recipePosition: Int,
    val recipeCardUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
    private val isAddon: Boolean,
    private val isSelected: Boolean,
    val customizationNudgeUiModel: CustomizationNudgeUiModel,
    val recipePairingNudgeUiModel: RecipePairingNudgeUiModel,
    val reportIssueButtonText: String,
    val cookingFooterUiModel: CookingFooterUiModel
) : ZestCarouselUiModel() {
    companion object {
        /**
         * Each field gets an empty or hidden default: a blank id and label, position 0, false
         * flags, and the EMPTY, Hide or Empty value of each nested model.
         */
        private val EMPTY = CookItRecipeUiModel(
            id = "",
            recipePosition = 0,
            recipeCardUiModel = RecipeCardUiModel.EMPTY,
            productInfoTagsUiModel = ProductInfoTagsUiModel.EMPTY,
            isAddon = false,
            isSelected = false,
            customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
            recipePairingNudgeUiModel = RecipePairingNudgeUiModel.Hide,
            reportIssueButtonText = "",
            cookingFooterUiModel = CookingFooterUiModel.Empty
        )
    }
}
