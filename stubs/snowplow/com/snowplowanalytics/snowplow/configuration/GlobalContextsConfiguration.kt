// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: entities attached to every event, by tag.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext

class GlobalContextsConfiguration(val contextGenerators: MutableMap<String, GlobalContext>)
