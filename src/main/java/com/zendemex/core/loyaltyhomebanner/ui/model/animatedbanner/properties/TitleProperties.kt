/*
 * Holds the title's alpha and scale as Floats, plus top padding and vertical offset in Dp.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

import androidx.compose.ui.unit.Dp

internal data class TitleProperties(
    val alpha: Float,
    val topPadding: Dp,
    val scale: Float,
    val yOffset: Dp
)
