/*
 * Holds the logo's alpha and scale as Floats, with top padding in Dp.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

import androidx.compose.ui.unit.Dp

internal data class LogoProperties(
    val alpha: Float,
    val topPadding: Dp,
    val scale: Float
)
