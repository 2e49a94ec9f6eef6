/*
 * Fetches remote configuration for a feature key and attribute set and returns it to the JS-facing
 * module as a plain map.
 */
package com.zendemex.react.bridges.featurecontent

import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.serialization.toMap
import com.galtezo.externalnativemodules.FeatureContentParameters
import com.galtezo.externalnativemodules.FeatureContentProvider
import kotlinx.serialization.json.jsonObject
import javax.inject.Inject

class FeatureContentBridge @Inject constructor(
    private val remoteConfigService: RemoteConfigService,
) : FeatureContentProvider {

    override suspend fun getContent(parameters: FeatureContentParameters): Map<String, Any> {
        // jsonObject needs the loaded element to be a JSON object; any other kind of element makes
        // it throw rather than yield an empty map.
        val featureContentData =
            remoteConfigService
                .loadConfig(
                    StatsigQuery(
                        key = parameters.featureKey,
                        attributes = parameters.attributes,
                    ),
                ).jsonObject
                .toMap()

        // Entries whose converted value is null are dropped so the result fits Map<String, Any>;
        // for example, a converted map {title="Hi", badge=null} becomes {title="Hi"}.
        return featureContentData.mapNotNull { (key, value) ->
            value?.let { it -> key to it }
        }.toMap()
    }
}
