package com.zendemex.data.configuration.model.feature.freeaddons

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the free add ons feature, from the app configuration.
 */
@Serializable
data class FreeAddOnsToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
