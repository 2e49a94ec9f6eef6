package com.zendemex.react.bridges.events

/**
 * An array being built for JavaScript, independent of the bridge's array class.
 */
interface WritableArrayWrapper {
    fun pushString(value: String)
    fun pushBoolean(value: Boolean)
    fun pushInt(value: Int)
    fun pushLong(value: Long)
    fun pushDouble(value: Double)
    fun pushNull()
    fun pushMap(map: WritableMapWrapper)
    fun pushArray(array: WritableArrayWrapper)
}
