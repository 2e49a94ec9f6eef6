package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the disable ultimate unpause feature, from the app configuration.
 */
@Serializable
data class DisableUltimateUnpauseToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
