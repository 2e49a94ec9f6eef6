package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the tis delayed feature, from the app configuration.
 */
@Serializable
data class TisDelayedToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
