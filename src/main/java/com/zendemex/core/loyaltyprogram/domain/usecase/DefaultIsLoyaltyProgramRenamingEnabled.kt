/*
 * Answers whether the loyalty program shows under its new name by reading one fixed key from the
 * feature flag provider.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider

internal class DefaultIsLoyaltyProgramRenamingEnabled(
    private val featureFlagProvider: FeatureFlagProvider,
) : IsLoyaltyProgramRenamingEnabled {

    /**
     * No result is kept, so each call reads the flag again.
     */
    override fun invoke(): Boolean = featureFlagProvider.isEnabled(LOYALTY_PROGRAM_RENAMING)

    private companion object {
        const val LOYALTY_PROGRAM_RENAMING = "loyalty_program_renaming"
    }
}
