package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the language selector feature, from the app configuration.
 */
@Serializable
data class LanguageSelector(
    override val enabled: Boolean = false,
) : FeatureToggle
