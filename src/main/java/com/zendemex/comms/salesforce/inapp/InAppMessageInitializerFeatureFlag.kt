package com.zendemex.comms.salesforce.inapp

import com.zendemex.featureflagapi.FeatureFlagProvider

/**
 * Whether in-app messages are wired up when the SDK is configured (rather than when the in-app
 * interactor is created).
 */
class InAppMessageInitializerFeatureFlag(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    val isEnabled: Boolean
        get() = featureFlagProvider.isEnabled(IN_APP_MESSAGE_INITIALIZER)

    private companion object {
        const val IN_APP_MESSAGE_INITIALIZER = "salesforce_in_app_message_initializer"
    }
}
