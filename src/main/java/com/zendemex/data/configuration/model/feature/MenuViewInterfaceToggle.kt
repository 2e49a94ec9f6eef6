package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the menu view interface feature, from the app configuration.
 */
@Serializable
data class MenuViewInterfaceToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
