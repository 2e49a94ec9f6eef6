/*
 * Pairs two Dp offsets, one for the logo, one for supporting text.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

import androidx.compose.ui.unit.Dp

internal data class OffsetProperties(
    val logoOffset: Dp,
    val supportingTextOffset: Dp
)
