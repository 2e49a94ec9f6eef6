package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

/**
 * One-off actions of the page of a skipped or donated week.
 */
sealed class NoDeliveryEffect {
    object ShowNextEditableWeek : NoDeliveryEffect()
    data class ShowRecipePreview(val data: NoDeliveryPreviewData) : NoDeliveryEffect()
    /** Scrolls the list to [position]; -1 when there is nothing to scroll to. */
    data class ScrollToItem(val position: Int) : NoDeliveryEffect()
    data class ShowToast(val message: String) : NoDeliveryEffect()
}
