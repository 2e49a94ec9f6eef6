package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * Opening the add-ons of a week ([weekId], empty for the next editable week), on one add-on or a
 * category.
 */
sealed class MegaAddonFlowUiModel {

    abstract val weekId: String

    data class FocusOnAddon(
        val addonId: String,
        override val weekId: String = "",
    ) : MegaAddonFlowUiModel()

    data class FocusOnCategory(
        private val deepLinkGroupId: String,
        override val weekId: String = "",
    ) : MegaAddonFlowUiModel() {
        val groupType: String get() = deepLinkGroupId
    }
}
