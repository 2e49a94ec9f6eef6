package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the usabilla integration feature, from the app configuration.
 */
@Serializable
data class UsabillaIntegration(
    override val enabled: Boolean = false,
    /** The passive feedback form the app shows; none = a form chosen by the SDK. */
    val usabillaFormId: String? = null,
) : FeatureToggle
