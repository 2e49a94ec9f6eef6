package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the payment verification on meal selection feature, from the app configuration.
 */
@Serializable
data class PaymentVerificationOnMealSelectionToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
