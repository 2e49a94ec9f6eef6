// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: one tracker. Tracked events, with
// the global and own entities and the subject's ids, are kept in [trackedEvents], written to android.util.Log
// (tag "Snowplow") and posted, as the tracker's emitter does, to the collector the network configuration names
// (POST {endpoint}/com.snowplowanalytics.snowplow/tp2, the payload unencoded, one event a request, no retry).
package com.snowplowanalytics.snowplow.controller

import android.util.Log
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONObject

class TrackerController internal constructor(
    val namespace: String,
    val network: NetworkConfiguration,
    val globalContexts: GlobalContextsController,
    private val appId: String,
) {
    data class TrackedEvent(val id: UUID, val event: Event, val entities: List<SelfDescribingJson>, val userId: String?)

    val subject: SubjectController? = SubjectController()
    val trackedEvents = CopyOnWriteArrayList<TrackedEvent>()

    fun track(event: Event): UUID {
        val id = UUID.randomUUID()
        val entities = globalContexts.all().flatMap { it.staticContexts } + event.entities
        trackedEvents.add(TrackedEvent(id, event, entities, subject?.userId))
        Log.d("Snowplow", "[$namespace] track $event to ${network.endpoint} user=${subject?.userId} entities=${entities.map { it.schema }}")
        /**
         * Only self-describing and deep-link events are posted; any other event is recorded and
         * logged but never sent, unlike the Snowplow tracker, which sends every event type.
         */
        val data = when (event) {
            is SelfDescribing -> event.eventData
            is DeepLinkReceived -> SelfDescribingJson(DEEP_LINK, mapOf("url" to event.url, "referrer" to event.referrer))
            else -> return id
        }
        val payload = mapOf(
            "e" to "ue", "eid" to "$id", "tna" to namespace, "aid" to appId, "p" to "mob",
            "dtm" to "${System.currentTimeMillis()}", "uid" to subject?.userId,
            "ue_pr" to "${json(UNSTRUCT, json(data.schema, data.data))}",
            "co" to "${json(CONTEXTS, entities.map { json(it.schema, it.data) })}",
        )
        emitter.execute { post(JSONObject(mapOf("schema" to PAYLOAD, "data" to listOf(payload))).toString()) }
        return id
    }

    private fun json(schema: String, data: Any?) = JSONObject(mapOf("schema" to schema, "data" to data))

    private fun post(body: String) {
        try {
            // The network configuration's method is never read, so even a GET configuration is
            // sent as a POST, unlike the Snowplow tracker, which sends GET requests for it.
            val connection = URL(network.endpoint.trimEnd('/') + "/com.snowplowanalytics.snowplow/tp2").openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray()) }
            Log.d("Snowplow", "[$namespace] collector answered ${connection.responseCode}")
            connection.disconnect()
        } catch (e: Exception) {
            Log.w("Snowplow", "[$namespace] sending to ${network.endpoint} failed: $e")
        }
    }

    private companion object {
        const val PAYLOAD = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
        const val UNSTRUCT = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
        const val CONTEXTS = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        const val DEEP_LINK = "iglu:com.snowplowanalytics.mobile/deep_link_received/jsonschema/1-0-0"
        val emitter = Executors.newSingleThreadExecutor { Thread(it, "snowplow-emitter").apply { isDaemon = true } }
    }
}
