package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the tax disclaimer feature, from the app configuration.
 */
@Serializable
data class TaxDisclaimerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
