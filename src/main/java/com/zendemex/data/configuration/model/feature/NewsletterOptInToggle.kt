package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the newsletter opt in feature, from the app configuration.
 */
@Serializable
data class NewsletterOptInToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
