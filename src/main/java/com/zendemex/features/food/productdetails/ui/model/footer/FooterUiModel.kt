package com.zendemex.features.food.productdetails.ui.model.footer

import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.ProductEditableFooterUiModel

/** The footer of the recipe sheet. */
sealed interface FooterUiModel {
    data object Empty : FooterUiModel

    /** The meal's add button or quantity stepper, and for a subscribable add-on its subscription bar. */
    data class Editable(
        val footerUiModel: EditableRecipeFooterUiModel,
        val addonSubscriptionUiModel: ProductEditableFooterUiModel.AddonEditableFooterUiModel
    ) : FooterUiModel

    /** A delivered recipe: cook it, and its nutrition card. */
    data class Delivered(val cookItModel: CookingFooterUiModel) : FooterUiModel

    /** A delivered recipe to rate. */
    data class Rating(val recipeRating: ProductRatingUiModel) : FooterUiModel
}
