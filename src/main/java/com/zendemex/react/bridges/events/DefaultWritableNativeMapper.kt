/*
 * Converts any serializable value into a WritableMapWrapper by encoding it to a kotlinx
 * JsonElement and walking that tree. Objects become maps, and arrays and primitives are wrapped in
 * a map under the key "value". Nested objects and arrays recurse through the map and array
 * builders, which call each other. Primitives are routed by one shared type order for both maps
 * and arrays.
 */
package com.zendemex.react.bridges.events

import com.zendemex.serialization.boolean
import com.zendemex.serialization.double
import com.zendemex.serialization.int
import com.zendemex.serialization.long
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import javax.inject.Inject

class DefaultWritableNativeMapper @Inject constructor(private val wrapperFactory: WritableMapWrapperFactory) : WritableNativeMapper {

    override fun <T> map(input: T, serializer: KSerializer<T>): WritableMapWrapper {
        // A null input yields an empty map rather than a map holding a null "value".
        if (input == null) {
            return wrapperFactory.createMap()
        }
        val json: JsonElement = Json.encodeToJsonElement(serializer, input)

        return when (json) {
            is JsonObject -> {
                toWritableMapWrapper(json)
            }

            is JsonArray -> {
                wrapperFactory
                    .createMap()
                    .apply { putArray("value", toWritableArrayWrapper(json)) }
            }

            is JsonPrimitive -> {
                wrapperFactory
                    .createMap()
                    .apply { putJsonElement(json, "value") }
            }
        }
    }

    private fun toWritableMapWrapper(obj: JsonObject): WritableMapWrapper {
        val wrapper: WritableMapWrapper = wrapperFactory.createMap()
        for ((key, value) in obj) {
            // JsonNull is tested before JsonPrimitive because JsonNull is a subtype of
            // JsonPrimitive and would otherwise be sent to the primitive branch.
            when (value) {
                is JsonNull -> wrapper.putNull(key)
                is JsonPrimitive -> wrapper.putJsonElement(value, key)
                is JsonObject -> wrapper.putMap(key, toWritableMapWrapper(value))
                is JsonArray -> wrapper.putArray(key, toWritableArrayWrapper(value))
            }
        }
        return wrapper
    }

    private fun WritableMapWrapper.putJsonElement(value: JsonPrimitive, key: String) {
        // The order of checks decides the native type. isString comes first, so the quoted text
        // "true" stays a string. Booleans come next. Longs come before doubles, so 42 is written
        // as a long while 2.5 fails the long parse and is written as a double. A primitive that
        // matches nothing becomes null.
        when {
            value.isString -> putString(key, value.content)
            value.booleanOrNull != null -> putBoolean(key, value.boolean)
            value.longOrNull != null -> putLong(key, value.long)
            value.doubleOrNull != null -> putDouble(key, value.double)
            value.intOrNull != null -> putInt(key, value.int)
            else -> putNull(key)
        }
    }

    /**
     * This is the array counterpart of toWritableMapWrapper, pushing elements in their original
     * order and recursing into nested objects and arrays.
     */
    private fun toWritableArrayWrapper(arr: JsonArray): WritableArrayWrapper {
        val wrapper: WritableArrayWrapper = wrapperFactory.createArray()
        for (element in arr) {
            when (element) {
                is JsonNull -> wrapper.pushNull()
                is JsonPrimitive -> wrapper.pushJsonElement(element)
                is JsonObject -> wrapper.pushMap(toWritableMapWrapper(element))
                is JsonArray -> wrapper.pushArray(toWritableArrayWrapper(element))
            }
        }
        return wrapper
    }

    private fun WritableArrayWrapper.pushJsonElement(element: JsonPrimitive) {
        // The classification order matches putJsonElement, so the same JSON value gets the same
        // native type in both maps and arrays.
        when {
            element.isString -> pushString(element.content)
            element.booleanOrNull != null -> pushBoolean(element.boolean)
            element.longOrNull != null -> pushLong(element.long)
            element.doubleOrNull != null -> pushDouble(element.double)
            element.intOrNull != null -> pushInt(element.int)
            else -> pushNull()
        }
    }
}
