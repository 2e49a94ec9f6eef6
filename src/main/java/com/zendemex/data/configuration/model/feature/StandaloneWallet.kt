package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the standalone wallet feature, from the app configuration.
 */
@Serializable
data class StandaloneWallet(
    override val enabled: Boolean = false,
) : FeatureToggle
