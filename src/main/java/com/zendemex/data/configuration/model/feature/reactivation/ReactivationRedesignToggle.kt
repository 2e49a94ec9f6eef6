package com.zendemex.data.configuration.model.feature.reactivation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the reactivation redesign feature, from the app configuration.
 */
@Serializable
data class ReactivationRedesignToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
