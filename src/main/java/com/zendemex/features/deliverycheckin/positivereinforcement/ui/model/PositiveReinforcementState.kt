package com.zendemex.features.deliverycheckin.positivereinforcement.ui.model

import com.zendemex.route.DeliveryCheckInRoute

/** The feedback sheet: where it was opened from, for which week, and the screen on show. */
data class PositiveReinforcementState(
    val accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
    val deliveryCheckInId: String?,
    val screenModel: PositiveReinforcementUiModel,
) {
    companion object {
        val EMPTY = PositiveReinforcementState(
            accessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU,
            deliveryCheckInId = null,
            screenModel = PositiveReinforcementUiModel.FeedbackScreenUiModel.EMPTY,
        )
    }
}
