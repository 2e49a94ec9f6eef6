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
    private val MenuPadding = 0.dp

    private val ItemPaddingX = 8.dp

    private val ItemSmPaddingY = 8.dp

    private val ItemLgPaddingY = 16.dp

    val ItemGapY = 4.dp

    val ItemGapX = 8.dp

    private val IosGapX = 8.dp

    private val ContainerPadding = 12.dp

    val ContainerPaddingBottom = 4.dp

    val ContainerContentGap = 12.dp
}
