package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the donation feature, from the app configuration.
 */
@Serializable
data class DonationToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
