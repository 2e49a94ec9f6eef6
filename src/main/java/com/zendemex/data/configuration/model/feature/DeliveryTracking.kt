package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the delivery tracking feature, from the app configuration.
 */
@Serializable
data class DeliveryTracking(
    override val enabled: Boolean = false,
) : FeatureToggle
