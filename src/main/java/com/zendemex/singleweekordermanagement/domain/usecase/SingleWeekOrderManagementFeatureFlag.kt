package com.zendemex.singleweekordermanagement.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Whether a week's order (its size, its skip) is managed from the week's own page.
 */
class SingleWeekOrderManagementFeatureFlag @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun isEnabled(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "single_week_order_management"
    }
}
