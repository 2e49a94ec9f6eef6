package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the pause survey options level 2 feature, from the app configuration.
 */
@Serializable
data class PauseSurveyOptionsLevel2Toggle(
    override val enabled: Boolean = false,
) : FeatureToggle
