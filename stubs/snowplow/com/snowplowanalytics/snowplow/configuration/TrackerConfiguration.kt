// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: tracker options (fluent).
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.tracker.LogLevel

class TrackerConfiguration(val appId: String) {
    val options = LinkedHashMap<String, Any>()
    var logLevel: LogLevel = LogLevel.OFF
        private set

    fun base64encoding(value: Boolean) = set("base64encoding", value)
    fun sessionContext(value: Boolean) = set("sessionContext", value)
    fun platformContext(value: Boolean) = set("platformContext", value)
    fun lifecycleAutotracking(value: Boolean) = set("lifecycleAutotracking", value)
    fun screenViewAutotracking(value: Boolean) = set("screenViewAutotracking", value)
    fun screenContext(value: Boolean) = set("screenContext", value)
    fun applicationContext(value: Boolean) = set("applicationContext", value)
    fun exceptionAutotracking(value: Boolean) = set("exceptionAutotracking", value)
    fun installAutotracking(value: Boolean) = set("installAutotracking", value)
    fun userAnonymisation(value: Boolean) = set("userAnonymisation", value)
    fun logLevel(level: LogLevel): TrackerConfiguration = apply { logLevel = level }

    /**
     * Options are only recorded by name in this map, unlike the Snowplow tracker's configuration,
     * which keeps each as a typed property.
     */
    private fun set(name: String, value: Any): TrackerConfiguration = apply { options[name] = value }
}
