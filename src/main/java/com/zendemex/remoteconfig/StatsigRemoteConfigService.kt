/*
 * Answers remote config queries from Statsig by recursively converting each dynamic config value
 * into a kotlinx JsonElement tree.
 */
package com.zendemex.remoteconfig

import com.zendemex.remoteconfig.api.ConfigQuery
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import javax.inject.Inject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serves Statsig dynamic configs as JSON objects. A config Statsig does not know is an empty object.
 */
class StatsigRemoteConfigService @Inject constructor(
    private val statsigWrapper: StatsigWrapper,
) : RemoteConfigService {

    /**
     * StatsigQuery is the only query type served; any other ConfigQuery throws
     * IllegalArgumentException.
     */
    override fun loadConfig(query: ConfigQuery): JsonElement = when (query) {
        is StatsigQuery -> statsigWrapper.getConfig(query.key).value.toJson()
        else -> throw IllegalArgumentException("Unsupported config query: $query")
    }

    /**
     * Maps become objects whose keys are converted with toString, and iterables and arrays become
     * JSON arrays. Any other type falls back to its toString as a string primitive. For example,
     * mapOf(1 to listOf(true)) becomes {"1":[true]}.
     */
    private fun Any?.toJson(): JsonElement = when (this) {
        // Null values stay as JSON null instead of being dropped.
        null -> JsonNull
        is JsonElement -> this
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJson() })
        is Iterable<*> -> JsonArray(map { it.toJson() })
        is Array<*> -> JsonArray(map { it.toJson() })
        else -> JsonPrimitive(toString())
    }
}
