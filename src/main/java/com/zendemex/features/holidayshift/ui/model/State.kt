/*
 * Holds the holiday shift dialog's flags and optional data, with EMPTY as the starting value.
 */
package com.zendemex.features.holidayshift.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

data class State(
    val isLoading: Boolean,
    val isPaused: Boolean,
    val isScheduling: Boolean,
    val isDismissed: Boolean,
    val confirmData: ConfirmData?,
    val eventData: EventData?,
    val uiModel: EditDeliveryDialogUiModel?,
) {
    companion object {
        /**
         * EMPTY starts with isLoading true, the other flags false, and confirmData, eventData and
         * uiModel null because nothing is loaded yet.
         */
        val EMPTY = State(
            isLoading = true,
            isPaused = false,
            isScheduling = false,
            isDismissed = false,
            confirmData = null,
            eventData = null,
            uiModel = null
        )
    }
}
