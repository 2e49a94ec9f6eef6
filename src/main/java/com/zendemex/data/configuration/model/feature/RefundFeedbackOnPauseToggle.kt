package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the refund feedback on pause feature, from the app configuration.
 */
@Serializable
data class RefundFeedbackOnPauseToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
