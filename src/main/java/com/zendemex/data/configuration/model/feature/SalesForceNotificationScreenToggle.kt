package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the sales force notification screen feature, from the app configuration.
 */
@Serializable
data class SalesForceNotificationScreenToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
