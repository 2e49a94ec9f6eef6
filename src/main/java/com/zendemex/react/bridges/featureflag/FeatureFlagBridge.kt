/*
 * Answers a feature toggle query from the JS-facing module by passing the feature key and
 * attributes to the native flag provider.
 */
package com.zendemex.react.bridges.featureflag

import com.zendemex.featureflagapi.FeatureFlagWithAttributesProvider
import com.galtezo.externalnativemodules.FeatureToggleParameters
import com.galtezo.externalnativemodules.FeatureToggleProvider
import javax.inject.Inject

class FeatureFlagBridge @Inject constructor(
    private val featureFlagProvider: FeatureFlagWithAttributesProvider,
) : FeatureToggleProvider {

    /**
     * Absent attributes are sent as an empty map, never as null.
     */
    override suspend fun isEnabled(parameters: FeatureToggleParameters): Boolean =
        featureFlagProvider.isEnabled(
            key = parameters.featureKey,
            attributes = parameters.attributes ?: mapOf(),
        )
}
