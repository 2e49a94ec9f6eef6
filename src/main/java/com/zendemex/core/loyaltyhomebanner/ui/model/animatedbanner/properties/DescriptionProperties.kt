/*
 * Holds one horizontal offset for the description, measured in Dp.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

import androidx.compose.ui.unit.Dp

internal data class DescriptionProperties(
    val xOffset: Dp
)
