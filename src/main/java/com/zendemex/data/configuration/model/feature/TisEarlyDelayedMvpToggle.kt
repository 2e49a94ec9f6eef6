package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the tis early delayed mvp feature, from the app configuration.
 */
@Serializable
data class TisEarlyDelayedMvpToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
