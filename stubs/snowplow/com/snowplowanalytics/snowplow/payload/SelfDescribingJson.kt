// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: a schema and its data.
package com.snowplowanalytics.snowplow.payload

data class SelfDescribingJson(val schema: String, val data: Any?)
