/*
 * Feature gate checks through the Statsig wrapper, with each attribute value first turned into
 * text by toString.
 */
package com.zendemex.featureflag

import com.zendemex.featureflagapi.FeatureFlagWithAttributesProvider
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import javax.inject.Inject

/**
 * Statsig gates; attribute values are sent as text.
 */
class StatsigFeatureFlagWithAttributesProvider @Inject constructor(
    private val statsigWrapper: StatsigWrapper,
) : FeatureFlagWithAttributesProvider {
    /**
     * Only the values change: 3 becomes "3" and true becomes "true", while the keys pass as they
     * are.
     */
    override fun isEnabled(key: String, attributes: Map<String, Any>): Boolean =
        statsigWrapper.checkGate(key, attributes.mapValues { (_, value) -> value.toString() })
}
