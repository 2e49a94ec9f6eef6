/*
 * Holds the texts and option lists for the screen that changes delivery day and time, exposed as a
 * UiModel; both lists default to empty.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

import com.zendemex.support.presentation.model.UiModel

data class ChangeDeliveryDateTimeUiModel(
    val showIcon: Boolean,
    val deliveryDaysTitle: String,
    val subTitleDate: String,
    val windowsTitle: String,
    val priceText: String,
    val cancelButtonText: String,
    val nextButtonText: String,
    val daysOptions: List<ChangeDayOptionModel> = emptyList(),
    val timeWindows: List<ChangeDayWindowModel> = emptyList()
) : UiModel {
    companion object {
        /**
         * Blank value with every text empty, the icon hidden and both lists empty.
         */
        val Empty = ChangeDeliveryDateTimeUiModel(
            showIcon = false,
            deliveryDaysTitle = "",
            subTitleDate = "",
            windowsTitle = "",
            priceText = "",
            cancelButtonText = "",
            nextButtonText = ""
        )
    }
}
