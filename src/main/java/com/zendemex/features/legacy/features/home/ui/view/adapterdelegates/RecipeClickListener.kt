package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel

/**
 * A recipe card's click within one week: hands the recipe, its position and the week's id and
 * status on to the home's recipe listener.
 */
internal class RecipeClickListener(
    private val listener: (HomeRecipeUiModel.Recipe, DeliveryStatus, Int, String, HomeDeliveryUiModel.DeliveryType) -> Unit,
    private val deliveryStatus: DeliveryStatus,
    private val weekId: String,
) {
    operator fun invoke(recipe: HomeRecipeUiModel.Recipe, position: Int, deliveryType: HomeDeliveryUiModel.DeliveryType) {
        listener(recipe, deliveryStatus, position, weekId, deliveryType)
    }
}
