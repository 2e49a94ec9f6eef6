package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the concept of choice feature, from the app configuration.
 */
@Serializable
data class ConceptOfChoiceToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
