package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryPreviewData

/**
 * One-off actions of the page of a week that can still be unpaused.
 */
sealed class UltimateUnpauseEffect {
    data class ShowToast(val message: String) : UltimateUnpauseEffect()
    data class ShowRecipePreview(val data: NoDeliveryPreviewData) : UltimateUnpauseEffect()
}
