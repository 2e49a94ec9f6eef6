package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the confirmation to unpause feature, from the app configuration.
 */
@Serializable
data class ConfirmationToUnpauseToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
