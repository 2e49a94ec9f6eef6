package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * A dialog the deliveries screen opens with, as asked by the intent that opened it.
 */
sealed class DialogUiModel {

    data class PrefsUpdatedDialogUiModel(
        val title: String,
        private val body: String,
        val buttonText: String,
    ) : DialogUiModel() {
        val description: String get() = body
    }

    data class MultipleUpsDialogUiModel(
        val title: String,
        private val body: String,
        val buttonText: String,
    ) : DialogUiModel() {
        val description: String get() = body
    }

    object EditDeliveryDialogUiModel : DialogUiModel()
}
