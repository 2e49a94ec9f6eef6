package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable

import androidx.compose.runtime.Composable
import com.zendemex.design.component.divider.ZestDivider

/**
 * The line between the editable menu's toolbar and its list.
 */
@Composable
internal fun FoodSeparatorItem() {
    ZestDivider()
}
