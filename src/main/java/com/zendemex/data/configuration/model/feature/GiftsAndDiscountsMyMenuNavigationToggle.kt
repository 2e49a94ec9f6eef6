package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the gifts and discounts my menu navigation feature, from the app configuration.
 */
@Serializable
data class GiftsAndDiscountsMyMenuNavigationToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
