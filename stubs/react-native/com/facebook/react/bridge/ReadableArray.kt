// Stand-in for the React Native SDK, which Maven Central does not serve: an array that crossed the bridge from JavaScript.
package com.facebook.react.bridge

/**
 * Read side of a bridge array.
 */
interface ReadableArray {
    fun size(): Int
    fun isNull(index: Int): Boolean
    fun getType(index: Int): ReadableType
    fun getBoolean(index: Int): Boolean
    fun getDouble(index: Int): Double
    fun getInt(index: Int): Int
    fun getString(index: Int): String
    fun getMap(index: Int): ReadableMap
    fun getArray(index: Int): ReadableArray

    /**
     * Deep copy into an ArrayList, with the same conversions as [ReadableMap.toHashMap].
     */
    fun toArrayList(): ArrayList<Any?>
}
