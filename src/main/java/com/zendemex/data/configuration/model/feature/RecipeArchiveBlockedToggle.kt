package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the recipe archive blocked feature, from the app configuration.
 */
@Serializable
data class RecipeArchiveBlockedToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
