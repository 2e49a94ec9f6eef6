/*
 * Holds one vertical offset, kept as a plain Float rather than Dp.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

internal data class BenefitsProperties(
    val offsetY: Float
)
