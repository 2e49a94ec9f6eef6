package com.zendemex.feature.editdelivery.resize.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The work the resize screen asks for: loading the choices, pricing and applying a size, and the
 * analytics of those steps.
 */
sealed interface ResizeDeliveryCommand {
    data class LoadInitialData(val weekId: WeekId) : ResizeDeliveryCommand
    data class UpdatePrice(val weekId: WeekId, val selectedPeopleOption: Int, val selectedMealsOption: Int) : ResizeDeliveryCommand
    data class ConfirmResize(val weekId: WeekId, val selectedNumberOfPeople: Int, val selectedNumberOfMeals: Int) : ResizeDeliveryCommand

    sealed interface Analytics : ResizeDeliveryCommand {
        data class SendUpdatePrice(val weekId: WeekId, val selectedPeopleOption: Int, val selectedMealsOption: Int) : Analytics

        data class SendConfirmResizeClicked(
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val weekId: WeekId,
            val selectedPeopleOption: Int,
            val selectedMealsOption: Int,
        ) : Analytics
    }
}
