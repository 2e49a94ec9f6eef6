package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the user action based flow feature, from the app configuration.
 */
@Serializable
data class UserActionBasedFlowFeature(
    override val enabled: Boolean = false,
) : FeatureToggle
