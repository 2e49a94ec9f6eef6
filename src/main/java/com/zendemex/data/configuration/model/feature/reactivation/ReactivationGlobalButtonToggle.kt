package com.zendemex.data.configuration.model.feature.reactivation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the reactivation global button feature, from the app configuration.
 */
@Serializable
data class ReactivationGlobalButtonToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
