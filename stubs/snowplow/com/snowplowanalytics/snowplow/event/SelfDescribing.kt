// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: a custom event of a schema.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val eventData: SelfDescribingJson) : Event() {
    override fun toString() = "SelfDescribing($eventData, entities=$entities)"
}
