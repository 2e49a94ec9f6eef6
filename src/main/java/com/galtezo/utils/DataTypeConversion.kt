/*
 * Converts values between React Native bridge types, Android Bundles and plain Kotlin maps and
 * lists, and routes maps to the converter objects that build typed parameter classes. Bridge input
 * is first flattened by toMap and toArrayList into Strings, Doubles, Booleans, maps and lists,
 * which toBundle and toWritableMap then walk recursively. Nested maps and lists pass back through
 * the same functions, so every level follows the same type rules.
 */
package com.galtezo.utils

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.galtezo.externalnativemodules.AnalyticsEvent
import com.galtezo.externalnativemodules.AnalyticsEventDestination
import com.galtezo.externalnativemodules.DecideParameters
import com.galtezo.externalnativemodules.ExperimentOptions
import com.galtezo.externalnativemodules.ExperimentVariation
import com.galtezo.externalnativemodules.ExperimentationUser
import com.galtezo.externalnativemodules.FeatureContentParameters
import com.galtezo.externalnativemodules.FeatureToggleParameters
import com.galtezo.externalnativemodules.OpenScreenEvent
import com.galtezo.externalnativemodules.SerializedError
import com.galtezo.externalnativemodules.SnowplowAnalyticsEvent

fun Map<String, Any>.toBundle(): Bundle {
    val bundle = Bundle()

    this.forEach { (key, value) ->
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Number -> bundle.putDouble(key, value.toDouble())
            is Boolean -> bundle.putBoolean(key, value)
            is Map<*, *> -> bundle.putBundle(key, (value as Map<String, Any>).toBundle())
            is List<*> -> bundle.putParcelableArray(key, value.toBundleArray())
            else -> throw IllegalArgumentException("Unsupported type for key $key")
        }
    }

    return bundle
}

/**
 * Flattens through toMap first, so numbers are already Doubles and nested maps and arrays are
 * plain Map and List values before the same branches as the Map overload apply.
 */
fun ReadableMap.toBundle(): Bundle {
    val bundle = Bundle()

    this.toMap().forEach { (key, value) ->
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Number -> bundle.putDouble(key, value.toDouble())
            is Boolean -> bundle.putBoolean(key, value)
            is Map<*, *> -> bundle.putBundle(key, (value as Map<String, Any>).toBundle())
            is List<*> -> bundle.putParcelableArray(key, value.toBundleArray())
            else -> throw IllegalArgumentException("Unsupported type for key $key")
        }
    }

    return bundle
}

// Primitive list items are wrapped in a Bundle under the "value" key
fun List<*>.toBundleArray(): Array<Bundle?> = this.map { value ->
    when (value) {
        // Null elements stay as null slots so indices line up. For example, listOf("a", 2) becomes
        // two Bundles holding value="a" and value=2.0, while a map element becomes its own Bundle
        // with no wrapping.
        null -> null
        is String -> Bundle().apply { putString("value", value) }
        is Number -> Bundle().apply { putDouble("value", value.toDouble()) }
        is Boolean -> Bundle().apply { putBoolean("value", value) }
        is Map<*, *> -> (value as Map<String, Any>).toBundle()
        is List<*> -> Bundle().apply { putParcelableArray("value", value.toBundleArray()) }
        else -> throw IllegalArgumentException("Unsupported type")
    }
}.toTypedArray()

/**
 * Only Int and Double numbers have branches, so a Long or Float reaches else and throws.
 */
fun Map<String, Any?>.toWritableMap(): WritableMap {
    val writableMap: WritableMap = Arguments.createMap()
    this.forEach { (key, value) ->
        when (value) {
            is String -> writableMap.putString(key, value)
            is Int -> writableMap.putInt(key, value)
            is Double -> writableMap.putDouble(key, value)
            is Boolean -> writableMap.putBoolean(key, value)
            is Map<*, *> -> writableMap.putMap(key, (value as Map<String, Any>).toWritableMap())
            is List<*> -> writableMap.putArray(key, value.toWritableArray())
            null -> writableMap.putNull(key)
            else -> throw IllegalArgumentException("Unsupported type for WritableMap: $value")
        }
    }
    return writableMap
}

/**
 * Uses the same branches as toWritableMap but has no null branch, so a null element throws with
 * null shown in the message.
 */
fun List<*>.toWritableArray(): WritableArray {
    val writableArray: WritableArray = Arguments.createArray()
    this.forEach { value ->
        when (value) {
            is String -> writableArray.pushString(value)
            is Int -> writableArray.pushInt(value)
            is Double -> writableArray.pushDouble(value)
            is Boolean -> writableArray.pushBoolean(value)
            is Map<*, *> -> writableArray.pushMap((value as Map<String, Any>).toWritableMap())
            is List<*> -> writableArray.pushArray(value.toWritableArray())
            else -> throw IllegalArgumentException("Unsupported type for WritableArray: ${value?.javaClass}")
        }
    }
    return writableArray
}

/**
 * A null receiver yields an empty map, and entries are copied in the order the key iterator
 * returns them.
 */
fun ReadableMap?.toMap(): Map<String, Any> {
    val result = mutableMapOf<String, Any>()
    this?.let { map ->
        val iterator = map.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            result.put(key, map.getValue(key))
        }
    }
    return result
}

/**
 * Numbers are always read as Double, and a null string, map or array result falls back to an empty
 * value. A Null-typed entry reaches else and throws.
 */
private fun ReadableMap.getValue(key: String): Any = when (getType(key)) {
    ReadableType.String -> getString(key) ?: ""
    ReadableType.Number -> getDouble(key)
    ReadableType.Boolean -> getBoolean(key)
    ReadableType.Map -> getMap(key)?.toMap() ?: emptyMap<String, Any>()
    ReadableType.Array -> getArray(key)?.toArrayList() ?: emptyList<Any>()
    else -> throw IllegalArgumentException("Unsupported type for key $key")
}

/**
 * Reads each index from 0 to size - 1 through the index-based getValue, and a null receiver yields
 * an empty list.
 */
fun ReadableArray?.toArrayList(): List<Any> {
    val result = mutableListOf<Any>()
    this?.let { array ->
        for (i in 0 until array.size()) {
            result.add(array.getValue(i))
        }
    }
    return result
}

/**
 * Unlike the map version there are no empty fallbacks, and a Null-typed element throws.
 */
private fun ReadableArray.getValue(index: Int): Any = when (getType(index)) {
    ReadableType.String -> getString(index)
    ReadableType.Number -> getDouble(index)
    ReadableType.Boolean -> getBoolean(index)
    ReadableType.Map -> getMap(index).toMap()
    ReadableType.Array -> getArray(index).toArrayList()
    else -> throw IllegalArgumentException("Unsupported type at index $index")
}

// Extension functions
fun Map<String, Any>.toAnalyticsEvent(): AnalyticsEvent = AnalyticsEventConverter.fromMap(this)

/**
 * Each wrapper hands the map unchanged to one converter object, so missing or mistyped keys fail
 * inside that converter's fromMap.
 */
fun Map<String, Any>.toDecideParameters(): DecideParameters = DecideParametersConverter.fromMap(this)

fun Map<String, Any>.toExperimentOptions(): ExperimentOptions = ExperimentOptionsConverter.fromMap(this)

fun Map<String, Any>.toFeatureContentParameters(): FeatureContentParameters = FeatureContentConverter.fromMap(this)

fun Map<String, Any>.toFeatureToggleParameters(): FeatureToggleParameters = FeatureToggleConverter.fromMap(this)

fun Map<String, Any>.toOpenScreenEvent(): OpenScreenEvent = OpenScreenEventConverter.fromMap(this)

fun Map<String, Any>.toSerializedError(): SerializedError = SerializedErrorConverter.fromMap(this)

fun Map<String, Any>.toSnowplowAnalyticsEvent(): SnowplowAnalyticsEvent = SnowplowAnalyticsEventConverter.fromMap(this)

/**
 * Generic form of the wrappers above, for any MapConvertible.
 */
fun <T> Map<String, Any>.toType(converter: MapConvertible<T>): T= converter.fromMap(this)



/**
 * valueOf is case-sensitive, so the text must equal a constant name exactly.
 */
fun String.toAnalyticsEventDestination(): AnalyticsEventDestination {
    return try {
        AnalyticsEventDestination.valueOf(this)
    } catch (e: IllegalArgumentException) {
        // Rethrows with the bad value in the message, and the original exception is not kept as
        // the cause.
        throw IllegalArgumentException("Invalid AnalyticsEventDestination value: $this")
    }
}

/**
 * Wraps the string in a one-entry map under the key user, which is the shape passed to
 * ExperimentationUserConverter.
 */
fun String.toExperimentationUser(): ExperimentationUser = ExperimentationUserConverter.fromMap(mapOf("user" to this))

/**
 * Exposes variationKey and parameters as they are, without converting parameters to another type.
 */
fun ExperimentVariation.toMap(): Map<String, Any> {
    return mapOf(
        "variationKey" to variationKey,
        "parameters" to parameters
        )
}
