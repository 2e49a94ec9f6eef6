// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: session timeouts (seconds).
package com.snowplowanalytics.snowplow.configuration

data class SessionConfiguration(val foregroundTimeoutSeconds: Long = 1800, val backgroundTimeoutSeconds: Long = 1800)
