package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the thermomix feature, from the app configuration.
 */
@Serializable
data class ThermomixToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
