package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the gift cards feature, from the app configuration.
 */
@Serializable
data class GiftCardsToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
