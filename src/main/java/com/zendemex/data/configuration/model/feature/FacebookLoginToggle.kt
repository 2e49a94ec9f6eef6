package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the facebook login feature, from the app configuration.
 */
@Serializable
data class FacebookLoginToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
