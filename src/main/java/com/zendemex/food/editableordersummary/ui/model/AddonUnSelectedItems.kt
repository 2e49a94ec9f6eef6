package com.zendemex.food.editableordersummary.ui.model

/**
 * The add-ons the week offers that are not in the order yet: none, or a carousel under its header with a link to
 * browse all add-ons.
 */
sealed class AddonUnSelectedItems {

    data class CarouselType(
        val header: String,
        val items: List<AddonCarouselItemUiModel>,
        val browseAllCta: String
    ) : AddonUnSelectedItems()

    data object None : AddonUnSelectedItems()
}
