package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the tracking consent management feature, from the app configuration.
 */
@Serializable
data class TrackingConsentManagementToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
