package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the cookbook prospect product filter feature, from the app configuration.
 */
@Serializable
data class CookbookProspectProductFilterToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
