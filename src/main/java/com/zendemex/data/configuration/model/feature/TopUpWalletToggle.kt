package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the top up wallet feature, from the app configuration.
 */
@Serializable
data class TopUpWalletToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
