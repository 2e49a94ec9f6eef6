/*
 * Reports whether the modularised My Menu deliveries feature is on by asking the injected feature
 * flag provider about one fixed flag key.
 */
package com.zendemex.core.dsat.mymenu.deliveries.domain

import com.zendemex.core.mymenu.deliveries.api.domain.IsMyMenuDeliveriesEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultMyMenuDeliveriesEnabled(
    private val statsigFeatureFlagProvider: FeatureFlagProvider
) : IsMyMenuDeliveriesEnabled {
    override fun invoke() = statsigFeatureFlagProvider.isEnabled("dsat-5862_modularised_my_menu")
}
