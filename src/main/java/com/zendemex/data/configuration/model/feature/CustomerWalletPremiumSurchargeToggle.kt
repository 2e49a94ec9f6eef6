package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the customer wallet premium surcharge feature, from the app configuration.
 */
@Serializable
data class CustomerWalletPremiumSurchargeToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
