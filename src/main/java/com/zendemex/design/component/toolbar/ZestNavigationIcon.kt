package com.zendemex.design.component.toolbar

import androidx.annotation.DrawableRes
import com.zendemex.design.R

/**
 * The toolbar's navigation button: its icon, what it is read as, and what a click does.
 */
data class ZestNavigationIcon(
    val contentDescription: String,
    val onClick: () -> Unit,
    @DrawableRes val icon: Int = R.drawable.zest_toolbar_back,
)
