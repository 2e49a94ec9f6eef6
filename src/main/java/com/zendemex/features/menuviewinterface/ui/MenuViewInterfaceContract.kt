/*
 * Defines what the menu overview part of a week's header must render: the delivery bar state, the
 * delivery section, the selected-items badge and the disclaimer sheet to open.
 */
package com.zendemex.features.menuviewinterface.ui

import android.app.Activity
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

/**
 * The menu overview part of a week's header.
 */
interface MenuViewInterfaceContract {
    /**
     * Implementers must supply the four render and open methods. The early check-in spotlight has
     * an empty default, so a view without one can ignore it.
     */
    interface View {
        fun renderDeliveryState(uiModel: MenuDeliveryBarUiModel)
        fun renderDeliverySection(uiModel: DeliveryLayerSectionUiModel)
        fun openDisclaimerBottomSheet(info: MenuViewInterfaceDisclaimerInfo)
        fun renderSelectedItemsBadgeState(uiModel: SelectedItemsBadgeUiModel)

        /** Spotlights the edit-delivery button with [description] (early check-in). */
        fun showEarlyCheckInTapTargetView(activity: Activity, description: String) = Unit
    }
}
