/*
 * Answers whether the loyalty program's second UI is switched on by reading one fixed key from the
 * feature flag provider on every call.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.featureflagapi.FeatureFlagProvider

internal class DefaultIsLoyaltyProgramUI2Enabled(
    private val featureFlagProvider: FeatureFlagProvider,
) : IsLoyaltyProgramUI2Enabled {

    override fun invoke(): Boolean = featureFlagProvider.isEnabled(LOYALTY_PROGRAM_UI2)

    private companion object {
        const val LOYALTY_PROGRAM_UI2 = "loyalty_program_ui2"
    }
}
