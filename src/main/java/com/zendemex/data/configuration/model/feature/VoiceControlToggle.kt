package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the voice control feature, from the app configuration.
 */
@Serializable
data class VoiceControlToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
