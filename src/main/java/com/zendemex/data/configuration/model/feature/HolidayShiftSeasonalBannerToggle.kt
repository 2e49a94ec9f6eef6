package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the holiday shift seasonal banner feature, from the app configuration.
 */
@Serializable
data class HolidayShiftSeasonalBannerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
