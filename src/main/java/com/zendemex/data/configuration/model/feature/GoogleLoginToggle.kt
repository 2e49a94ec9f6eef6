package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the google login feature, from the app configuration.
 */
@Serializable
data class GoogleLoginToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
