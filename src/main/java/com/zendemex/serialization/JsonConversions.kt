/*
 * Converts kotlinx.serialization JSON trees to plain Kotlin values and back. toAny walks an
 * element recursively, turning objects into maps through toMap and arrays into lists, and
 * toJsonElement walks maps, iterables and arrays the other way.
 */
package com.zendemex.serialization

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * This object as plain Kotlin values: strings, booleans, Longs, Doubles, maps, lists and nulls.
 */
fun JsonObject.toMap(): Map<String, Any?> = mapValues { (_, value) -> value.toAny() }

internal fun JsonElement.toAny(): Any? = when (this) {
    JsonNull -> null
    is JsonObject -> toMap()
    is JsonArray -> map { it.toAny() }
    is JsonPrimitive -> when {
        // Quoted primitives stay strings even when their content looks numeric, so "5" is read
        // back as the text 5, not a number.
        isString -> content
        booleanOrNull != null -> booleanOrNull
        // Order matters here: an unquoted 3 becomes a Long, and only input that Long parsing
        // rejects, such as 2.5, falls through to a Double. Anything that is neither stays as its
        // raw content.
        longOrNull != null -> longOrNull
        else -> doubleOrNull ?: content
    }
}

internal fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJsonElement() })
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    is Array<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(toString())
}
