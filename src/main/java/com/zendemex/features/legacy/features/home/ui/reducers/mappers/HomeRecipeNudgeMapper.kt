/*
 * Decides whether a recipe on the home screen shows the customization nudge icon. The nudge
 * appears only when the recipe's showNudge flag is set and the delivery is Active with a status
 * among a fixed set of DeliveryStatus classes. In every other case the empty nudge model is
 * returned.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeRecipe
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

import kotlin.reflect.KClass
import javax.inject.Inject

class HomeRecipeNudgeMapper @Inject constructor() {

    /**
     * When shown, the nudge carries the customization drawable, empty text and isSelected = true.
     * Otherwise it falls back to CustomizationNudgeUiModel.EMPTY.
     */
    fun apply(item: HomeRecipe, deliveryType: HomeRecipesUiModelMapper.DeliveryType): CustomizationNudgeUiModel = when {
        item.showNudge && isWeekRunningOrDelivered(deliveryType) -> CustomizationNudgeUiModel(
            icon = R.drawable.ic_recipe_customization,
            text = "",
            isSelected = true
        )

        else -> CustomizationNudgeUiModel.EMPTY
    }

    /**
     * Matching compares the status's runtime KClass for exact equality, so a subclass of a listed
     * status does not match. A NotActive delivery never shows the nudge.
     */
    private fun isWeekRunningOrDelivered(deliveryType: HomeRecipesUiModelMapper.DeliveryType) =
        when (deliveryType) {
            is HomeRecipesUiModelMapper.DeliveryType.Active ->
                customizationNudgeDeliveryStatuses.contains(deliveryType.deliveryStatus::class)

            is HomeRecipesUiModelMapper.DeliveryType.NotActive -> false
        }

    private companion object {
        /**
         * There are five statuses in total. Adding a status here enables the nudge for Active
         * deliveries in that status.
         */
        val customizationNudgeDeliveryStatuses: List<KClass<out DeliveryStatus>> = listOf(
            DeliveryStatus.Upcoming::class,
            DeliveryStatus.Packing::class,
            DeliveryStatus.Failed::class,
            DeliveryStatus.OnTheWay::class,
            DeliveryStatus.ReadyToCook::class
        )
    }
}
