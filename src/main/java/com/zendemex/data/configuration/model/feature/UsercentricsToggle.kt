package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the usercentrics feature, from the app configuration.
 */
@Serializable
data class UsercentricsToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
