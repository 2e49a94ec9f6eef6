package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the show blocked message feature, from the app configuration.
 */
@Serializable
data class ShowBlockedMessage(
    override val enabled: Boolean = false,
) : FeatureToggle
