package com.zendemex.feature.editdelivery.edit.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.EditDeliveryRoute

/**
 * The edit-delivery screen: its week, what it shows, the screen to move to, a message to show and
 * the result the flow ends with once [shouldClose] is set.
 */
data class EditDeliveryState(
    val weekId: WeekId,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val editDeliveryUiModel: EditDeliveryUiModel,
    val isLoading: Boolean,
    val destination: Destination<*, *>?,
    val message: String?,
    val result: EditDeliveryRoute.EditDeliveryResult?,
    val shouldClose: Boolean,
) {
    /** The sheet may be closed by the user unless a change is on its way. */
    val isDismissible: Boolean get() = !isLoading

    val isFlowFinished: Boolean get() = shouldClose

    companion object {
        val EMPTY = EditDeliveryState(
            weekId = WeekId("", ""),
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
            editDeliveryUiModel = EditDeliveryUiModel.EMPTY,
            isLoading = false,
            destination = null,
            message = null,
            result = null,
            shouldClose = false,
        )
    }
}
