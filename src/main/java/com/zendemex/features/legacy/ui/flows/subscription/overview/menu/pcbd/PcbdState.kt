/*
 * Holds the mapped list for the view, plus the expansion flag and the scroll target used when
 * expanded.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.support.presentation.model.ListItemUiModel

data class PcbdState(
    val isExpanded: Boolean,
    val positionToScroll: Int,
    val list: List<ListItemUiModel>,
)
