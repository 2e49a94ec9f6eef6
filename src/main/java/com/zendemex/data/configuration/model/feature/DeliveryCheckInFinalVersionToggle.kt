package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the delivery check in final version feature, from the app configuration.
 */
@Serializable
data class DeliveryCheckInFinalVersionToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
