/*
 * Defines the two states the delivery actions view can render: Hidden, or Shown with everything
 * needed to fill it.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions

import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissDeliveryCheckInCardUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.EditDeliveryButtonUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryBadgeUiModel
import com.zendemex.support.presentation.model.UiModel

sealed class DeliveryActionsUiModel : UiModel {

    /**
     * Carries no data; for this state the view clears and hides its badge, then hides itself.
     */
    data object Hidden : DeliveryActionsUiModel()

    /**
     * Every child model is required, so a Shown state fills all of the view's parts. Each child
     * can still hide its own view, as with a Hidden badge model or an empty change-meals button.
     */
    data class Shown(
        val title: String,
        val editDeliveryButtonUiModel: EditDeliveryButtonUiModel,
        val editableOrderSummaryBadgeUiModel: EditableOrderSummaryBadgeUiModel,
        val menuViewInterfaceChangeMealsButtonUiModel: MenuViewInterfaceChangeMealsButtonUiModel,
        val impossibleToMissDeliveryCheckInCardUiModel: ImpossibleToMissDeliveryCheckInCardUiModel
    ) : DeliveryActionsUiModel()
}
