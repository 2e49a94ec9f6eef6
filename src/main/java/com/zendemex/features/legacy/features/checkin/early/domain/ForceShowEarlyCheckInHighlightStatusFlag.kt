/*
 * Stores a forced MyDeliveriesEarlyCheckInStatus.Highlight as a JSON string in a persistent flag
 * and reads it back as a stream. Gson uses a runtime type adapter so the concrete subtype survives
 * the round trip. An empty value maps to None for the caller's id. Writes go through updateFlag,
 * which serializes before storing.
 */
package com.zendemex.features.legacy.features.checkin.early.domain

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import com.zendemex.storage.cache.RuntimeTypeAdapter
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type
import javax.inject.Inject

class ForceShowEarlyCheckInHighlightStatusFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<String>(
        "ForceShowEarlyCheckInHighlightStatusFlag",
        "",
        repository
    ) {

    private val flagType: Type = object : TypeToken<MyDeliveriesEarlyCheckInStatus.Highlight>() {}.type

    /**
     * Registers None and EditDelivery as the Highlight subtypes that the gson instance below tells
     * apart.
     */
    private val stateFactory: RuntimeTypeAdapter<MyDeliveriesEarlyCheckInStatus.Highlight> =
        RuntimeTypeAdapter.of(MyDeliveriesEarlyCheckInStatus.Highlight::class.java)
            .registerSubtype(MyDeliveriesEarlyCheckInStatus.Highlight.None::class.java)
            .registerSubtype(MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery::class.java)

    private val gson: Gson = GsonBuilder().registerTypeAdapterFactory(stateFactory).create()

    fun observeFlag(id: String): Observable<MyDeliveriesEarlyCheckInStatus.Highlight> {
        return observe().map { value ->
            // An empty value means no highlight status is forced
            if (value.isEmpty()) {
                MyDeliveriesEarlyCheckInStatus.Highlight.None(id)
            } else {
                // Parsed with the base Highlight type, so the registered adapter picks the
                // concrete subtype.
                gson.fromJson<MyDeliveriesEarlyCheckInStatus.Highlight>(value, flagType)
            }
        }
    }

    fun updateFlag(flag: MyDeliveriesEarlyCheckInStatus.Highlight) {
        val json = gson.toJson(flag, flagType)
        update(json)
    }

    @Deprecated("Use updateFlag instead")
    override fun update(value: String) {
        super.update(value)
    }
}
