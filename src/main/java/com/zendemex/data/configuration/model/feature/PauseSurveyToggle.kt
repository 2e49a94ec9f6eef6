package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the pause survey feature, from the app configuration.
 */
@Serializable
data class PauseSurveyToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
