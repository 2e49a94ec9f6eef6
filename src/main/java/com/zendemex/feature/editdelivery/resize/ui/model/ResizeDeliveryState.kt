package com.zendemex.feature.editdelivery.resize.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The resize screen: its week, choices, an error to show and, once [shouldClose] is set, the
 * result the flow ends with (none when the size stayed).
 */
data class ResizeDeliveryState(
    val weekId: WeekId,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val resizeDeliveryUiModel: ResizeDeliveryUiModel,
    val isLoading: Boolean,
    val errorMessage: String?,
    val editDeliveryResult: EditDeliveryRoute.EditDeliveryResult?,
    val shouldClose: Boolean,
) {
    val isDismissible: Boolean get() = !isLoading
    val message: String? get() = errorMessage
    val isFlowFinished: Boolean get() = shouldClose

    companion object {
        val EMPTY = ResizeDeliveryState(
            weekId = WeekId("", ""),
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
            resizeDeliveryUiModel = ResizeDeliveryUiModel.EMPTY,
            isLoading = false,
            errorMessage = null,
            editDeliveryResult = null,
            shouldClose = false,
        )
    }
}
