package com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model

import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetUiModel

/**
 * How the deliveries screen shows the early check-in: not at all, a snackbar, the bottom sheet or
 * a tooltip on a week's edit-delivery button.
 */
sealed class MyDeliveriesEarlyCheckInUiModel {

    object None : MyDeliveriesEarlyCheckInUiModel()

    data class Collapsed(val message: String) : MyDeliveriesEarlyCheckInUiModel()

    data class Expanded(
        val uiModel: EarlyCheckInBottomSheetUiModel,
        val deliveryDateId: String,
    ) : MyDeliveriesEarlyCheckInUiModel()

    data class Tooltip(
        val message: String,
        val deliveryDateId: String,
    ) : MyDeliveriesEarlyCheckInUiModel() {
        val text: String get() = message
    }
}
