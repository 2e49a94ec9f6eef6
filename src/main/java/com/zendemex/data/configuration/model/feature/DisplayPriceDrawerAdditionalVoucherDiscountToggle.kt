package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the display price drawer additional voucher discount feature, from the app configuration.
 */
@Serializable
data class DisplayPriceDrawerAdditionalVoucherDiscountToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
