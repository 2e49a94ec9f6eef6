package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the confirmation to unpause feature, from the app configuration.
 */
@Serializable
data class ConfirmationToUnpauseToggle(
    override val enabled: Boolean = false,
    /** Only subscriptions created after this day ("yyyy-MM-dd") get the confirmation. */
    val createdAfterDate: String? = null,
    /** The weeks the confirmation runs in, each with the postcodes it runs for. */
    val weekZipCode: Map<String, List<String>>? = null,
) : FeatureToggle
