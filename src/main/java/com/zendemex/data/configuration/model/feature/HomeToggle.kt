package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the home feature, from the app configuration.
 */
@Serializable
data class HomeToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
