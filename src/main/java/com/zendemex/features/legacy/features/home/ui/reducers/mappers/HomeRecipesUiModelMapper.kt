/*
 * Turns a HomeRecipe into the recipe card model for the home screen. It attaches a thumbnail, a
 * delivery type flag and a customization nudge. The DeliveryType passed in drives two things: the
 * UI delivery type and, through HomeRecipeNudgeMapper, whether the nudge appears.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.core.reactivationfuturemenu.domain.model.HomeRecipe
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.RecipeThumbnailView
import javax.inject.Inject

/**
 * Keeps no state of its own and delegates only the nudge decision.
 */
class HomeRecipesUiModelMapper @Inject constructor(
    private val nudgeMapper: HomeRecipeNudgeMapper
) {

    /**
     * NotActive carries no status, while Active carries the DeliveryStatus that the nudge mapper
     * checks.
     */
    sealed class DeliveryType {
        data object NotActive : DeliveryType()
        data class Active(val deliveryStatus: DeliveryStatus) : DeliveryType()
    }

    /**
     * subscriptionId is passed through unchanged. isWeekDisabled only affects the thumbnail.
     */
    fun apply(
        item: HomeRecipe,
        isWeekDisabled: Boolean,
        subscriptionId: String,
        deliveryType: DeliveryType
    ): HomeRecipeUiModel.Recipe {
        // The recipe label is nullable and stays null when the recipe has no label.
        return HomeRecipeUiModel.Recipe(
            recipeId = item.recipeId,
            imageUrl = item.imageLink,
            zestThumbnailModel = RecipeThumbnailView.UiModel(item.name, isWeekDisabled),
            subscriptionId = subscriptionId,
            deliveryType = deliveryType.toDeliveryTypeUiModel(),
            recipeLabel = item.label?.text,
            customizationNudgeUiModel = nudgeMapper.apply(item, deliveryType)
        )
    }

    /**
     * This is an exhaustive mapping over the sealed type: NotActive maps to REACTIVATION and
     * Active maps to ACTIVE, whatever its status.
     */
    private fun DeliveryType.toDeliveryTypeUiModel() = when (this) {
        is DeliveryType.NotActive -> HomeDeliveryUiModel.DeliveryType.REACTIVATION
        is DeliveryType.Active -> HomeDeliveryUiModel.DeliveryType.ACTIVE
    }
}
