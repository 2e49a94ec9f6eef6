package com.zendemex.features.ultimateunpause.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/**
 * The ultimate unpause sheet: whether it loads, the week it unpauses and what it shows, the
 * reschedule screen to open or the success dialog.
 */
data class State(
    val loading: Boolean,
    val weekId: String,
    val content: Content,
) {
    sealed class Content {
        data object None : Content()

        data class Reschedule(val destination: RescheduleDeliveryDestination) : Content()

        data class Success(val model: EditDeliveryDialogUiModel) : Content()
    }

    companion object {
        val EMPTY = State(loading = false, weekId = "", content = Content.None)
    }
}
