package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the payment verification unpause feature, from the app configuration.
 */
@Serializable
data class PaymentVerificationUnpauseToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
