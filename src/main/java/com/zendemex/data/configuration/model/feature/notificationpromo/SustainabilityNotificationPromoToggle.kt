package com.zendemex.data.configuration.model.feature.notificationpromo

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the sustainability notification promo feature, from the app configuration.
 */
@Serializable
data class SustainabilityNotificationPromoToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
