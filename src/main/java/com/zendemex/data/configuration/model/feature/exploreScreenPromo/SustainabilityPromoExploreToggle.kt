package com.zendemex.data.configuration.model.feature.exploreScreenPromo

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the sustainability promo explore feature, from the app configuration.
 */
@Serializable
data class SustainabilityPromoExploreToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
