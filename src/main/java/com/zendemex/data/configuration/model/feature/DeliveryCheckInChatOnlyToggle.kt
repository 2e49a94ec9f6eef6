package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the delivery check in chat only feature, from the app configuration.
 */
@Serializable
data class DeliveryCheckInChatOnlyToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
