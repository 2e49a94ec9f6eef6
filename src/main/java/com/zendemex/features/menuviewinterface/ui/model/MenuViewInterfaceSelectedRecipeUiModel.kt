/*
 * Models a selected recipe shown both as a pager page and as a list item, in two variants: a main
 * course that carries a customization nudge, and an add-on that carries a lock flag. Both variants
 * share the same display fields and take their id from recipeId.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.design.component.pager.ZestPagerUiModel
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * Sealed, so a when over Course and Addon needs no else branch. The abstract fields let callers
 * such as toRecipeCardUiModel read display data without checking the variant.
 */
sealed class MenuViewInterfaceSelectedRecipeUiModel : ZestPagerUiModel(), ListItemUiModel {

    abstract val recipeId: String
    abstract val recipePosition: Int
    abstract val title: String
    abstract val subtitle: String
    abstract val recipeImageUiModel: RecipeImageUiModel
    abstract val productInfoTagsUiModel: ProductInfoTagsUiModel
    abstract val footerUiModel: BoxDetailsFooterUiModel
    abstract val productLabelUiModel: ProductLabelUiModel
    abstract val spicyIconUiModel: ProductSpicyIconUiModel

    /**
     * Course is the only variant with a customization nudge. As a data class, its equality covers
     * every field, including the nudge.
     */
    data class Course(
        override val recipeId: String,
        override val recipePosition: Int,
        override val title: String,
        override val subtitle: String,
        override val recipeImageUiModel: RecipeImageUiModel,
        override val productInfoTagsUiModel: ProductInfoTagsUiModel,
        override val footerUiModel: BoxDetailsFooterUiModel,
        override val productLabelUiModel: ProductLabelUiModel,
        override val spicyIconUiModel: ProductSpicyIconUiModel,
        val customizationNudgeUiModel: CustomizationNudgeUiModel
    ) : MenuViewInterfaceSelectedRecipeUiModel() {

        /**
         * The id is taken from recipeId, so two models for the same recipe share one id in the
         * pager or list.
         */
        override val id: String
            get() = recipeId
    }

    /**
     * isLocked is private. As a data class constructor property it still counts in equals,
     * hashCode and toString, so two Addons that differ only in it are not equal.
     */
    data class Addon(
        override val recipeId: String,
        override val recipePosition: Int,
        override val title: String,
        override val subtitle: String,
        override val recipeImageUiModel: RecipeImageUiModel,
        override val productInfoTagsUiModel: ProductInfoTagsUiModel,
        override val footerUiModel: BoxDetailsFooterUiModel,
        override val productLabelUiModel: ProductLabelUiModel,
        override val spicyIconUiModel: ProductSpicyIconUiModel,
        private val isLocked: Boolean
    ) : MenuViewInterfaceSelectedRecipeUiModel() {

        override val id: String
            get() = recipeId
    }
}
