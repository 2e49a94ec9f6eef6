package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The placeholder at the top of a week that is not delivered: its picture, title, text and button.
 */
data class NoDeliveryUiModel(
    val icon: Icon,
    val title: String,
    val description: String,
    val ctaText: String,
) : ListItemUiModel {

    override val id: String get() = "no_delivery_$icon"

    enum class Icon { CALENDAR_HAND, BOX_WITH_HEARTS }

    companion object {
        val EMPTY = NoDeliveryUiModel(Icon.CALENDAR_HAND, "", "", "")
    }
}
