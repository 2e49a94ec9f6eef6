/*
 * Holds the display state for one editable recipe entry in a list, grouping the card, tags,
 * footer, add-on, customization and pairing sub-models with the recipe's identity and position.
 * Its list identity comes from the recipe id, and the companion offers a placeholder instance
 * whose sub-models are their empty or hidden forms.
 */
package com.zendemex.food.editableweek.ui.model

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * Being a data class, equality and copy cover every constructor field, including the private test
 * tags, while courseParentIndex defaults to null unless a caller supplies it.
 */
data class EditableRecipeUiModel(
    val recipeId: String,
    val recipePosition: Int,
    val detailsUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
    val footerUiModel: EditableRecipeFooterUiModel,
    val addonSubscriptionUiModel: AddonSubscriptionUiModel,
    val customizationNudgeUiModel: CustomizationNudgeUiModel,
    val recipePairingNudgeUiModel: RecipePairingNudgeUiModel,
    private val testTags: List<String>,
    val foodItemType: FoodItemType,
    val courseParentIndex: Int? = null,
) :
    ListItemUiModel {
    /**
     * Mapping the list id to recipeId means two models for the same recipe share an id even when
     * their other fields differ.
     */
    override val id: String
        get() = recipeId

    companion object {
        /**
         * The placeholder uses position -1, outside any list index, and leaves courseParentIndex
         * at its null default.
         */
        val EMPTY = EditableRecipeUiModel(
            recipeId = "",
            recipePosition = -1,
            detailsUiModel = RecipeCardUiModel.EMPTY,
            productInfoTagsUiModel = ProductInfoTagsUiModel.EMPTY,
            footerUiModel = EditableRecipeFooterUiModel.None,
            addonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
            customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
            recipePairingNudgeUiModel = RecipePairingNudgeUiModel.Hide,
            testTags = emptyList(),
            foodItemType = FoodItemType.UNKNOWN,
        )
    }
}
