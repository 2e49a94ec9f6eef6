/*
 * Holds an alpha and an arrow padding, both as plain Float values.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

internal data class CTAProperties(
    val alpha: Float,
    val arrowPadding: Float
)
