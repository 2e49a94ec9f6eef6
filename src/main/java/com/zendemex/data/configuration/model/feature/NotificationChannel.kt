package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * One notification channel of the app configuration: its id (also its translation key), Android
 * importance, and whether it is shown in the system settings.
 */
@Serializable
data class NotificationChannel(
    val channel: String? = null,
    val importance: Int? = null,
    val visible: Boolean = true,
)
