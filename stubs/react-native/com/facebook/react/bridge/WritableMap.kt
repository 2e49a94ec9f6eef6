// Stand-in for the React Native SDK, which Maven Central does not serve: a map native code builds to send to JavaScript.
package com.facebook.react.bridge

/**
 * Write side of a bridge map. Every put replaces an earlier value under the same key.
 */
interface WritableMap : ReadableMap {
    fun putNull(key: String)
    fun putBoolean(key: String, value: Boolean)
    fun putDouble(key: String, value: Double)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putMap(key: String, value: ReadableMap?)
    fun putArray(key: String, value: ReadableArray?)
}
