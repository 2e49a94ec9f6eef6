/*
 * Immutable value holding an Int maxTraces and a Boolean preferApplanga, with data-class equality.
 */
package com.zendemex.localisation.api.model

data class KeyTrackingConfig(
    val maxTraces: Int,
    val preferApplanga: Boolean
)
