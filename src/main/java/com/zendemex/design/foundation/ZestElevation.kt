package com.zendemex.design.foundation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevation tokens for surfaces that cast a shadow.
 */
public object ZestElevation {
    public val none: Dp = 0.dp
    public val small: Dp = 2.dp
    public val medium: Dp = 4.dp
    public val large: Dp = 8.dp

    /** Same token as [none]. */
    @get:JvmName("getNoneAlias")
    public val None: Dp get() = none
}
