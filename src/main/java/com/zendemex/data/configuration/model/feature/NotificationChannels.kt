package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the notification channels feature, from the app configuration.
 */
@Serializable
data class NotificationChannels(
    override val enabled: Boolean = false,
    val channels: List<NotificationChannel>? = null,
) : FeatureToggle
