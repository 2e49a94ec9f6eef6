package com.zendemex.widgets.verticalitemslist.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing

/** The gap between a subcategory's tabs, its recipe cards and the next widget of the vertical list. */
@Composable
internal fun SubCategorySpacer() {
    Spacer(modifier = Modifier.height(ZestSpacing.small2))
}
