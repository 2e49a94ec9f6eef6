package com.zendemex.data.configuration.model.feature.reactivation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import kotlinx.serialization.Serializable

/**
 * Remote switch of the reactivation voucher discoverability feature, from the app configuration.
 */
@Serializable
data class ReactivationVoucherDiscoverabilityToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
