package com.zendemex.data.configuration.model.feature.reactivation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the reactivation discount price calculation feature, from the app configuration.
 */
@Serializable
data class ReactivationDiscountPriceCalculationToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
