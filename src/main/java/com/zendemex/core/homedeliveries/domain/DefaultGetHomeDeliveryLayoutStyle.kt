/*
 * Picks the home-deliveries layout from two feature checks, which are evaluated again on every
 * read of layoutStyle because it has a custom getter.
 */
package com.zendemex.core.homedeliveries.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.homedeliveries.api.domain.GetHomeDeliveryLayoutStyle
import com.zendemex.homedeliveries.api.domain.HomeDeliveriesFeatureFlagState
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle

class DefaultGetHomeDeliveryLayoutStyle(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val homeDeliveriesFeatureFlagState: HomeDeliveriesFeatureFlagState
) : GetHomeDeliveryLayoutStyle {

    override val layoutStyle: HomeDeliveryLayoutStyle
        get() = when {
            // Order matters: the combined flag-and-experiment check comes first, so NEW wins even
            // when the modularized flag is off. LEGACY is used only when neither check passes.
            homeDeliveriesFeatureFlagState.isEnabled() -> HomeDeliveryLayoutStyle.NEW
            statsigFeatureFlagProvider.isEnabled(HOME_DELIVERIES_MODULARIZED) -> HomeDeliveryLayoutStyle.DEFAULT
            else -> HomeDeliveryLayoutStyle.LEGACY
        }

    private companion object {
        const val HOME_DELIVERIES_MODULARIZED = "dsat_5909_home_deliveries_modularized"
    }
}
