package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the contact customer care feature, from the app configuration.
 */
@Serializable
data class ContactCustomerCare(
    override val enabled: Boolean = false,
) : FeatureToggle
