package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the shop purchase cookies feature, from the app configuration.
 */
@Serializable
data class ShopPurchaseCookiesToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
