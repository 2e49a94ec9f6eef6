/*
 * Defines the dp corner radius scale for Compose; only some steps are public, and pill reuses the
 * private 999 dp circle value.
 */
package com.zendemex.design.foundation.global

import androidx.compose.ui.unit.dp

object ZestGlobalCornerRadius {

    private val circle = 999.dp
    private val none = 0.dp
    private val small = 4.dp
    val medium = 8.dp
    val large = 12.dp
    val extraLarge = 16.dp
    private val extraExtraLarge = 24.dp
    val extraExtraExtraLarge = 32.dp
    val pill = circle

}
