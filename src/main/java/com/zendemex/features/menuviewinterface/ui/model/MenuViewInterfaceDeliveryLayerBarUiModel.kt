/*
 * Models the delivery bar as either a filled Default state or the Empty object, both usable
 * wherever MenuDeliveryBarUiModel is expected. Default requires the display strings and a style;
 * week id, wallet pill, section and layout fall back to an empty string, null, null and the
 * default layout.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerBarStyle
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.support.presentation.model.UiModel

sealed class MenuViewInterfaceDeliveryLayerBarUiModel : MenuDeliveryBarUiModel {
    data class Default(
        val status: String,
        val deliveryDate: String,
        val message: String,
        val buttonText: String,
        val style: MenuViewInterfaceDeliveryLayerBarStyle,
        val weekId: String = "",
        val walletPillUiModel: UiModel? = null,
        val section: Section? = null,
        val orderManagementLayout: OrderManagementLayoutTypeUiModel = OrderManagementLayoutTypeUiModel.Default,
    ) : MenuViewInterfaceDeliveryLayerBarUiModel()

    /**
     * Optional extra content for Default: a title alone, or a title with a message and button
     * text.
     */
    sealed class Section {
        data class WithTitle(val title: String) : Section()

        data class WithTitleAndButton(val title: String, val message: String, val buttonText: String) :
            Section()
    }

    data object Empty : MenuViewInterfaceDeliveryLayerBarUiModel()

    /**
     * Returns false only for the Empty object, so any Default counts as not empty.
     */
    fun isNotEmpty() = this !is Empty
}
