package com.zendemex.design.foundation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens, from none to max. Steps inside a size share its name with a suffix
 * (small_1, small_2, ...); the suffix without the underscore (small1, ...) and the capitalised
 * forms name the same tokens, as screens spell them both ways.
 */
public object ZestSpacing {
    public val none: Dp = 0.dp
    public val extraExtraSmall: Dp = 2.dp
    public val extraSmall: Dp = 4.dp
    public val small_1: Dp = 8.dp
    public val small_2: Dp = 12.dp
    public val medium_1: Dp = 16.dp
    public val medium_2: Dp = 20.dp
    public val medium_3: Dp = 24.dp
    public val large_1: Dp = 32.dp
    public val large_2: Dp = 40.dp
    public val large_3: Dp = 48.dp
    public val extraLarge_1: Dp = 64.dp
    public val extraLarge_2: Dp = 80.dp
    public val extraExtraLarge: Dp = 96.dp
    public val max: Dp = 128.dp

    /** The first step of each size. */
    public val small: Dp = small_1
    public val medium: Dp = medium_1
    public val large: Dp = large_1
    public val extraLarge: Dp = extraLarge_1

    public val small1: Dp = small_1
    public val small2: Dp = small_2
    public val medium1: Dp = medium_1
    public val medium2: Dp = medium_2
    public val medium3: Dp = medium_3
    public val large1: Dp = large_1
    public val large3: Dp = large_3
    public val extraLarge1: Dp = extraLarge_1
    public val extraLarge2: Dp = extraLarge_2

    @get:JvmName("getNoneAlias")
    public val None: Dp get() = none
    @get:JvmName("getExtraExtraSmallAlias")
    public val ExtraExtraSmall: Dp get() = extraExtraSmall
    @get:JvmName("getSmallAlias")
    public val Small: Dp get() = small
    @get:JvmName("getSmall_2Alias")
    public val Small_2: Dp get() = small_2
    @get:JvmName("getMediumAlias")
    public val Medium: Dp get() = medium
    @get:JvmName("getMedium_1Alias")
    public val Medium_1: Dp get() = medium_1
    @get:JvmName("getMedium_2Alias")
    public val Medium_2: Dp get() = medium_2
    @get:JvmName("getLargeAlias")
    public val Large: Dp get() = large
}
