/*
 * Holds a shared dp size for the loyalty banner animation.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view

import androidx.compose.ui.unit.dp

internal object AnimationConstants {
    val animatedBannerHeight = 166.dp
}
