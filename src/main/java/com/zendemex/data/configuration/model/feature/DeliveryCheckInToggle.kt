package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the delivery check in feature, from the app configuration.
 */
@Serializable
data class DeliveryCheckInToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
