/*
 * Fixes the Dropdown's paddings and gaps in dp for the menu, the items (horizontal, small and
 * large vertical), the iOS variant and the container.
 */
package com.zendemex.design.foundation.component.dropdown

import androidx.compose.ui.unit.dp

/**
 * Spacing for Dropdown component.
 */
internal object DropdownSpacing {
    private val menuPadding = 0.dp

    private val itemPaddingX = 8.dp

    private val itemSmPaddingY = 8.dp

    private val itemLgPaddingY = 16.dp

    val itemGapY = 4.dp

    val itemGapX = 8.dp

    private val iosGapX = 8.dp

    private val containerPadding = 12.dp

    val containerPaddingBottom = 4.dp

    val containerContentGap = 12.dp
}
