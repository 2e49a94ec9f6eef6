/*
 * Converts between a JSON object and an untyped map through kotlinx JsonElement trees. Deserialize
 * reads the whole element and converts each value recursively, and serialize builds an element
 * from the map and writes it. Both directions need the Json format's own decoder or encoder.
 */
package com.galtezo.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject

/**
 * JSON object <-> untyped map, for the free-form parameter maps JavaScript sends. Values become
 * what the bridge gives: String, Boolean, Double (every number), nested maps, lists, or null.
 * Works with the Json format only.
 */
object JsonValueMapSerializer : KSerializer<Map<String, Any?>> {

    /**
     * Reusing JsonObject's descriptor declares the shape to the format as a JSON object.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): Map<String, Any?> {
        val input = decoder as? JsonDecoder ?: throw IllegalStateException("JsonValueMapSerializer works with Json only")
        // jsonObject throws IllegalArgumentException when the top-level JSON is not an object, for
        // example an array.
        return input.decodeJsonElement().jsonObject.mapValues { (_, value) -> value.toValue() }
    }

    override fun serialize(encoder: Encoder, value: Map<String, Any?>) {
        val output = encoder as? JsonEncoder ?: throw IllegalStateException("JsonValueMapSerializer works with Json only")
        output.encodeJsonElement(value.toJsonElement())
    }

    private fun JsonElement.toValue(): Any? = when (this) {
        is JsonNull -> null
        is JsonObject -> mapValues { (_, value) -> value.toValue() }
        is JsonArray -> map { it.toValue() }
        is JsonPrimitive -> when {
            // isString is checked first, so the quoted JSON "true" or "12" stays a String; only
            // unquoted literals become Boolean or Double.
            isString -> content
            // An unquoted number such as 3 falls through to doubleOrNull and decodes as 3.0.
            booleanOrNull != null -> booleanOrNull
            else -> doubleOrNull ?: content
        }
    }

    /**
     * Numbers keep their Kotlin type when written, so a decoded 3 (now 3.0) is written back as
     * 3.0. Map keys go through toString, and any other type is written as its toString text.
     */
    private fun Any?.toJsonElement(): JsonElement = when (this) {
        null -> JsonNull
        is String -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJsonElement() })
        is List<*> -> JsonArray(map { it.toJsonElement() })
        is Array<*> -> JsonArray(map { it.toJsonElement() })
        else -> JsonPrimitive(toString())
    }
}
