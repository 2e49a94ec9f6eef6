package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the same day payment feature, from the app configuration.
 */
@Serializable
data class SameDayPayment(
    override val enabled: Boolean = false,
) : FeatureToggle
