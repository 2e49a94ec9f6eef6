package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the seamless self reporting feature, from the app configuration.
 */
@Serializable
data class SeamlessSelfReportingToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
