package com.zendemex.comms.salesforce.configuration

import com.zendemex.comms.pushnotifications.api.NotificationUiConfig

/**
 * How the SDK is set up for a region: its account, logging, and how notifications and the inbox
 * behave.
 */
data class SalesforceConfiguration(
    val regionConfiguration: RegionConfiguration,
    val isDebugModeEnabled: Boolean,
    val shouldAutoRotate: Boolean,
    val notificationUiConfig: NotificationUiConfig,
    val delayRegistrationUntilContactKeyIsSet: Boolean = true,
    val inboxEnabled: Boolean = true,
)
