package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the ultimate unpause banner feature, from the app configuration.
 */
@Serializable
data class UltimateUnpauseBannerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
