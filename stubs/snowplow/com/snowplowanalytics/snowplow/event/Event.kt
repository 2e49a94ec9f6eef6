// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: the base of events; entities are
// sent along with this event only.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

abstract class Event {
    var entities: MutableList<SelfDescribingJson> = mutableListOf()
}
