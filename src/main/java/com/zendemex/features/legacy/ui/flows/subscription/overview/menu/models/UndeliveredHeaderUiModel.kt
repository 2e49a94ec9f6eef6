package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The header that opens or closes a section of meals not in the box: those that would have been
 * delivered ([Undelivered]) or those not chosen ([Unselected]); [showDivider] draws lines beside
 * the title.
 */
sealed class UndeliveredHeaderUiModel : ListItemUiModel {
    abstract val title: String
    abstract val showDivider: Boolean

    data class Undelivered(override val title: String, override val showDivider: Boolean) : UndeliveredHeaderUiModel() {
        override val id: String get() = "undelivered_header_$title"
    }

    data class Unselected(override val title: String, override val showDivider: Boolean) : UndeliveredHeaderUiModel() {
        override val id: String get() = "unselected_header_$title"
    }
}
