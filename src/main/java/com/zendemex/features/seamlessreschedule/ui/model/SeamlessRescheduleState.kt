package com.zendemex.features.seamlessreschedule.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/**
 * The seamless reschedule sheet: the warning about the week's day or the success message, a
 * spinner while a change runs, and whether the sheet closes.
 */
data class SeamlessRescheduleState(
    val content: Content = Content.None,
    val loading: Boolean = false,
    val dismiss: Boolean = false,
) {
    sealed interface Content {
        data class Warning(val model: EditDeliveryDialogUiModel) : Content
        data class Success(val model: EditDeliveryDialogUiModel) : Content
        data object None : Content
    }
}
