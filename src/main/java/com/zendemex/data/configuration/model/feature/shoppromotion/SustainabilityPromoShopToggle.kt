package com.zendemex.data.configuration.model.feature.shoppromotion

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the sustainability promo shop feature, from the app configuration.
 */
@Serializable
data class SustainabilityPromoShopToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
