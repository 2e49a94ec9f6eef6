package com.zendemex.feature.editdelivery.donatebox.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The donate screen: its week, texts, a message to show and, once [shouldClose] is set, the result
 * the flow ends with (none when cancelled).
 */
data class DonateBoxState(
    val weekId: WeekId,
    val donateBoxUiModel: DonateBoxUiModel,
    val isLoading: Boolean,
    val message: String?,
    val navigationResult: EditDeliveryRoute.EditDeliveryResult?,
    val shouldClose: Boolean,
) {
    val isDismissible: Boolean get() = !isLoading
    val isFlowFinished: Boolean get() = shouldClose

    companion object {
        val EMPTY = DonateBoxState(WeekId("", ""), DonateBoxUiModel.EMPTY, false, null, null, false)
    }
}
