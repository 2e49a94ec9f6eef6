/*
 * Decides whether the loyalty pill shows on a screen by mapping the cart or home source to its own
 * feature flag and asking the provider.
 */
package com.zendemex.core.loyaltyprogram.pill.domain.usecase

import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.featureflagapi.FeatureFlagProvider

class IsLoyaltyPillEnabledUseCase(
    private val statsigFeatureFlagProvider: FeatureFlagProvider
) {

    operator fun invoke(source: Source): Boolean = statsigFeatureFlagProvider.isEnabled(
        when (source) {
            Source.CART -> "loyalty_program_pill_in_cart"
            Source.HOME -> "loyalty_program_pill_in_home"
        }
    )
}
