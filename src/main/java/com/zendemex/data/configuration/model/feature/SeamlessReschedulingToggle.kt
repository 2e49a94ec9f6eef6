package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the seamless rescheduling feature, from the app configuration.
 */
@Serializable
data class SeamlessReschedulingToggle(
    override val enabled: Boolean = false,
    /** Weeks (delivery date ids) that never offer the reschedule. */
    val disabledWeeks: List<String>? = null,
) : FeatureToggle
