/*
 * Models the items listed under a home delivery week: a single recipe, or a ShowMore entry tied to
 * a weekId with a title and a disabled flag.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.RecipeThumbnailView
import com.zendemex.support.presentation.model.UiModel

sealed class HomeRecipeUiModel : UiModel {
    /**
     * The recipeLabel is nullable, so a recipe can carry no label.
     */
    data class Recipe(
        val recipeId: String,
        val imageUrl: String,
        val zestThumbnailModel: RecipeThumbnailView.UiModel,
        val subscriptionId: String,
        val deliveryType: HomeDeliveryUiModel.DeliveryType,
        val recipeLabel: String?,
        val customizationNudgeUiModel: CustomizationNudgeUiModel,
    ) : HomeRecipeUiModel()

    /**
     * Unlike in Recipe, deliveryType is private here, so code outside this class cannot read it.
     */
    data class ShowMore(
        val weekId: String,
        val subscriptionId: String,
        val showMoreTitle: String,
        val isDisabled: Boolean,
        private val deliveryType: HomeDeliveryUiModel.DeliveryType,
    ) : HomeRecipeUiModel()
}
