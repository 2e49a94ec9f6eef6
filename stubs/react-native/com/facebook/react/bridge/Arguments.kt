// Stand-in for the React Native SDK, which Maven Central does not serve: factory of bridge maps and arrays, and conversion of plain Java values into them.
package com.facebook.react.bridge

import android.os.Bundle

/**
 * Creates the containers native code fills before handing them to JavaScript.
 */
object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = WritableNativeMap()

    @JvmStatic
    fun createArray(): WritableArray = WritableNativeArray()

    /**
     * Converts a plain Java map (the shape JavaScript objects take on the native side) into a
     * bridge map; nested maps and lists are converted too, numbers become JS numbers.
     */
    @JvmStatic
    fun makeNativeMap(map: Map<String, Any?>?): WritableMap {
        val result = WritableNativeMap()
        map?.forEach { (key, value) ->
            when (val converted = fromJavaValue(value)) {
                null -> result.putNull(key)
                is Boolean -> result.putBoolean(key, converted)
                is Double -> result.putDouble(key, converted)
                is String -> result.putString(key, converted)
                is ReadableMap -> result.putMap(key, converted)
                is ReadableArray -> result.putArray(key, converted)
            }
        }
        return result
    }

    /**
     * List counterpart of [makeNativeMap].
     */
    @JvmStatic
    fun makeNativeArray(list: List<Any?>?): WritableArray {
        val result = WritableNativeArray()
        list?.forEach { value ->
            when (val converted = fromJavaValue(value)) {
                null -> result.pushNull()
                is Boolean -> result.pushBoolean(converted)
                is Double -> result.pushDouble(converted)
                is String -> result.pushString(converted)
                is ReadableMap -> result.pushMap(converted)
                is ReadableArray -> result.pushArray(converted)
            }
        }
        return result
    }

    /**
     * Converts a Bundle (initial properties) into a bridge map; nested bundles become maps and
     * arrays become bridge arrays. A null bundle gives an empty map.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle?): WritableMap {
        val map = LinkedHashMap<String, Any?>()
        bundle?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            map[key] = fromBundleValue(bundle.get(key))
        }
        return makeNativeMap(map)
    }

    private fun fromBundleValue(value: Any?): Any? = when (value) {
        is Bundle -> fromBundle(value)
        is Array<*> -> value.map { fromBundleValue(it) }
        is IntArray -> value.toList()
        is DoubleArray -> value.toList()
        is BooleanArray -> value.toList()
        is List<*> -> value.map { fromBundleValue(it) }
        is Char -> value.toString()
        is CharSequence -> value.toString()
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    internal fun fromJavaValue(value: Any?): Any? = when (value) {
        null, is Boolean, is String, is ReadableMap, is ReadableArray -> value
        is Number -> value.toDouble()
        is Map<*, *> -> makeNativeMap(value as Map<String, Any?>)
        is List<*> -> makeNativeArray(value)
        is Array<*> -> makeNativeArray(value.toList())
        else -> throw IllegalArgumentException("Cannot pass ${value.javaClass} over the bridge")
    }
}
