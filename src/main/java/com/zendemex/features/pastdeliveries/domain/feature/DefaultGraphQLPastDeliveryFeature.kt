/*
 * Reads one feature flag the first time isEnabled is accessed and caches the result for the
 * lifetime of this instance.
 */
package com.zendemex.features.pastdeliveries.domain.feature

import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultGraphQLPastDeliveryFeature(private val featureFlagProvider: FeatureFlagProvider) : GraphQLPastDeliveryFeature {

    override val isEnabled by lazy {
        featureFlagProvider.isEnabled("pastdeliveries_graphql_poc")
    }
}
