// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: one tracker. Tracked events, with
// the global and own entities and the subject's ids, are kept in [trackedEvents] and written to
// android.util.Log (tag "Snowplow"); nothing is sent to a collector.
package com.snowplowanalytics.snowplow.controller

import android.util.Log
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class TrackerController internal constructor(
    val namespace: String,
    val network: NetworkConfiguration,
    val globalContexts: GlobalContextsController,
) {
    data class TrackedEvent(val id: UUID, val event: Event, val entities: List<SelfDescribingJson>, val userId: String?)

    val subject: SubjectController? = SubjectController()
    val trackedEvents = CopyOnWriteArrayList<TrackedEvent>()

    fun track(event: Event): UUID {
        val id = UUID.randomUUID()
        val entities = globalContexts.all().flatMap { it.staticContexts } + event.entities
        trackedEvents.add(TrackedEvent(id, event, entities, subject?.userId))
        Log.d("Snowplow", "[$namespace] track $event to ${network.endpoint} user=${subject?.userId} entities=${entities.map { it.schema }}")
        return id
    }
}
