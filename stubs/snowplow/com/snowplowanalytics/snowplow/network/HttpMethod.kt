// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: how events are sent.
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { GET, POST }
