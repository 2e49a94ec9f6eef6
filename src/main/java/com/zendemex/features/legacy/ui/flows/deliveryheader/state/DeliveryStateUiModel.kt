/*
 * Holds the texts, colour resource and flags that the delivery header renders, and it is the
 * MenuDeliveryBarUiModel that the mappers return.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.support.presentation.model.UiModel

data class DeliveryStateUiModel(
    val title: String,
    val subTitle: String,
    val textColor: Int,
    val displayTracking: Boolean = false,
    val trackingAccessibility: String = "",
    val isTitleCentered: Boolean = false,
    val buttonUnskip: UnskipButton = UnskipButton.Hidden
) : UiModel, MenuDeliveryBarUiModel {

    companion object {
        /**
         * Placeholder for an undefined status, with blank texts, colour id 0 and defaults for
         * every other field.
         */
        val EMPTY = DeliveryStateUiModel(
            title = "",
            subTitle = "",
            textColor = 0
        )
    }

    /**
     * Visible carries its label text, while Hidden needs none.
     */
    sealed class UnskipButton {
        object Hidden : UnskipButton()
        data class Visible(val text: String) : UnskipButton()
    }
}
