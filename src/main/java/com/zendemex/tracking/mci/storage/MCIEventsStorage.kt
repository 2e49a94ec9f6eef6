package com.zendemex.tracking.mci.storage

import android.content.Context
import com.zendemex.tracking.mci.data.MCIEventRaw
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps MCI events on disk until their upload work is queued, so events of a process that stopped
 * before queuing them are sent by the next start.
 */
@Singleton
class MCIEventsStorage @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val serializer = ListSerializer(MCIEventRecord.serializer())
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Stores [event] as unsent and returns its record id.
     */
    fun addEvent(event: MCIEventRaw): String = synchronized(this) {
        val record = MCIEventRecord(id = UUID.randomUUID().toString(), event = event)
        write(read() + record)
        record.id
    }

    fun getUnsentEventRecords(): List<MCIEventRecord> = synchronized(this) { read() }

    /**
     * Sent events leave the storage; an unknown id changes nothing.
     */
    fun markEventAsSent(id: String) = synchronized(this) {
        write(read().filterNot { it.id == id })
    }

    private fun read(): List<MCIEventRecord> =
        preferences.getString(KEY_EVENTS, null)
            ?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }
            .orEmpty()

    private fun write(records: List<MCIEventRecord>) {
        preferences.edit().putString(KEY_EVENTS, json.encodeToString(serializer, records)).commit()
    }

    private companion object {
        const val PREFERENCES = "mci_events"
        const val KEY_EVENTS = "unsent_events"
    }
}
