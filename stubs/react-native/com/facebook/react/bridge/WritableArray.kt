// Stand-in for the React Native SDK, which Maven Central does not serve: an array native code builds to send to JavaScript.
package com.facebook.react.bridge

/**
 * Write side of a bridge array; each push appends one element.
 */
interface WritableArray : ReadableArray {
    fun pushNull()
    fun pushBoolean(value: Boolean)
    fun pushDouble(value: Double)
    fun pushInt(value: Int)
    fun pushLong(value: Long)
    fun pushString(value: String?)
    fun pushMap(map: ReadableMap?)
    fun pushArray(array: ReadableArray?)
}
