package com.zendemex.react.bridges.events

/**
 * A map being built for JavaScript, independent of the bridge's map class.
 */
interface WritableMapWrapper {
    fun putString(key: String, value: String)
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putDouble(key: String, value: Double)
    fun putNull(key: String)
    fun putMap(key: String, map: WritableMapWrapper)
    fun putArray(key: String, array: WritableArrayWrapper)
}
