package com.zendemex.comms.salesforce

import com.zendemex.featureflagapi.FeatureFlagProvider

/**
 * Whether Salesforce Marketing Cloud is the app's CRM (push, inbox, in-app messages).
 */
class SalesforceFeatureToggle(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun isEnabled(): Boolean = featureFlagProvider.isEnabled(SALESFORCE)

    private companion object {
        const val SALESFORCE = "salesforce_crm"
    }
}
