package com.zendemex.data.configuration.model.feature.seasonal

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the seasonal box feature, from the app configuration.
 */
@Serializable
data class SeasonalBox(
    override val enabled: Boolean = false,
) : FeatureToggle
