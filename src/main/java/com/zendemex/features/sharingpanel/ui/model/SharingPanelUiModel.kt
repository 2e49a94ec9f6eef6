/*
 * Describes the panel body: one model per email input, the labels of the add-email and primary
 * buttons, and whether the add-email button is shown.
 */
package com.zendemex.features.sharingpanel.ui.model

import com.zendemex.sharingpanel.ui.model.EmailInputUiModel

data class SharingPanelUiModel(
    val emailInputModels: List<EmailInputUiModel>,
    val addEmailButtonText: String,
    val primaryButtonText: String,
    val isAddEmailButtonVisible: Boolean = true
) {

    companion object {
        /**
         * Holds no email inputs and blank labels, and leaves the add-email button visible through
         * its default.
         */
        val EMPTY = SharingPanelUiModel(
            emailInputModels = emptyList(),
            addEmailButtonText = "",
            primaryButtonText = ""
        )
    }
}
