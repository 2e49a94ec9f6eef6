/*
 * Holds one alpha value for the right components, as a Float.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

internal data class RightComponentsProperties(
    val alpha: Float
)
