package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the rolling cutoff feature, from the app configuration.
 */
@Serializable
data class RollingCutoff(
    override val enabled: Boolean = false,
) : FeatureToggle
