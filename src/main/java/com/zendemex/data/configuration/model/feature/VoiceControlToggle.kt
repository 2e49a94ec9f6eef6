package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the voice control feature, from the app configuration, with the phrases that
 * move the cooking steps on or back and start or stop reading a step aloud.
 */
@Serializable
data class VoiceControlToggle(
    override val enabled: Boolean = false,
    val instructions: Instructions? = null,
) : FeatureToggle {

    @Serializable
    data class Instructions(
        val next: List<String> = emptyList(),
        val previous: List<String> = emptyList(),
        val read: List<String> = emptyList(),
        val stop: List<String> = emptyList(),
    )
}
