/*
 * Represents the market carousel list item as either a blank Empty object or a Default holding
 * texts, market items and two design flags.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.support.presentation.model.ListItemUiModel

sealed class MenuViewInterfaceMarketCarouselUiModel : ListItemUiModel {
    object Empty : MenuViewInterfaceMarketCarouselUiModel() {
        override val id: String get() = ""
    }

    data class Default(
        val title: String,
        val message: String,
        val ctaName: String,
        val categoryName: String,
        val items: List<MenuViewInterfaceMarketItemUiModel>,
        val isSingleWeekEnabled: Boolean,
        val isSkippedDesign: Boolean,
    ) : MenuViewInterfaceMarketCarouselUiModel() {
        /**
         * The id comes from the class name, so every Default shares one id whatever its content.
         */
        override val id: String get() = Default::class.java.name
    }
}
