package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the guest user promo feature, from the app configuration.
 */
@Serializable
data class GuestUserPromoToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
