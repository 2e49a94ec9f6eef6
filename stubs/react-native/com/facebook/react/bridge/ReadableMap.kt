// Stand-in for the React Native SDK, which Maven Central does not serve: a map that crossed the bridge from JavaScript.
package com.facebook.react.bridge

/**
 * Read side of a bridge map. Numbers are JavaScript numbers, read as Double (or Int by truncation).
 * Reading a key that is absent or holds JS null gives null for the object getters.
 */
interface ReadableMap {
    fun hasKey(name: String): Boolean
    fun isNull(name: String): Boolean
    fun getType(name: String): ReadableType
    fun getBoolean(name: String): Boolean
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getString(name: String): String?
    fun getMap(name: String): ReadableMap?
    fun getArray(name: String): ReadableArray?
    fun keySetIterator(): ReadableMapKeySetIterator

    /**
     * Deep copy into plain Java collections: nested maps become HashMaps, arrays ArrayLists and
     * numbers Doubles.
     */
    fun toHashMap(): HashMap<String, Any?>
}
