package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the manage week feature, from the app configuration.
 */
@Serializable
data class ManageWeekFeature(
    override val enabled: Boolean = false,
) : FeatureToggle
