// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: who the events are about.
package com.snowplowanalytics.snowplow.controller

class SubjectController {
    @Volatile
    var userId: String? = null

    @Volatile
    var domainUserId: String? = null
}
