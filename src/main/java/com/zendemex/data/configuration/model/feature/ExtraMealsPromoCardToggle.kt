package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the extra meals promo card feature, from the app configuration.
 */
@Serializable
data class ExtraMealsPromoCardToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
