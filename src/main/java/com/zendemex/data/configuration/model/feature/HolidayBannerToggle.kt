package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the holiday banner feature, from the app configuration.
 */
@Serializable
data class HolidayBannerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
