package com.zendemex.data.configuration.model.feature.reactivation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the home reactivation banner feature, from the app configuration.
 */
@Serializable
data class HomeReactivationBannerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
