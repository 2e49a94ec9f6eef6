package com.zendemex.features.seamlessSelfReporting.ui.mappers

import com.zendemex.core.customercomplaints.domain.model.CustomerDeliveryRecipe
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import javax.inject.Inject

/** A recipe of a delivered box as the self-reporting screens show it, with no issues picked yet. */
class RecipeUiModelMapper @Inject constructor() {

    fun apply(recipe: CustomerDeliveryRecipe): RecipeUiModel = RecipeUiModel(
        id = recipe.id,
        name = recipe.name,
        headline = recipe.headline,
        imageUrl = recipe.image,
        type = if (recipe.addon) RecipeUiModel.Type.ADD_ON else RecipeUiModel.Type.MEAL,
        index = recipe.index,
        orderItemId = recipe.orderItemId,
        ingredientUiModels = recipe.ingredients.map { RecipeUiModel.IngredientUiModel(it.sku, it.name) },
    )
}
