/*
 * Holds two separate rotation values, rotation and sparkleRotation, as plain Floats.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

internal data class SparklesProperties(
    val rotation: Float,
    val sparkleRotation: Float
)
