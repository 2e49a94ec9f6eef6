// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: the collector endpoint.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod

data class NetworkConfiguration(val endpoint: String, val method: HttpMethod = HttpMethod.POST)
