// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: a fixed set of entities.
package com.snowplowanalytics.snowplow.globalcontexts

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class GlobalContext(val staticContexts: List<SelfDescribingJson>)
