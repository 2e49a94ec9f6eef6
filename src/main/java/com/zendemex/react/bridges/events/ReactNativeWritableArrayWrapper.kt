/*
 * Adapts a React Native WritableNativeArray to the WritableArrayWrapper interface, sending each
 * push straight to the native array in call order.
 */
package com.zendemex.react.bridges.events

import com.facebook.react.bridge.WritableNativeArray

class ReactNativeWritableArrayWrapper(internal val nativeArray : WritableNativeArray) : WritableArrayWrapper {

    override fun pushString(value: String) {
        nativeArray.pushString(value)
    }

    override fun pushBoolean(value: Boolean) {
        nativeArray.pushBoolean(value)
    }

    override fun pushInt(value: Int) {
        nativeArray.pushInt(value)
    }

    override fun pushLong(value: Long) {
        nativeArray.pushLong(value)
    }

    override fun pushDouble(value: Double) {
        nativeArray.pushDouble(value)
    }

    override fun pushNull() {
        nativeArray.pushNull()
    }

    /**
     * Only a native-backed map wrapper can be pushed. Any other implementation fails the require
     * with an IllegalArgumentException.
     */
    override fun pushMap(map: WritableMapWrapper) {
        require(map is AndroidDeviceReactNativeWritableMapWrapper) { "Expected ReactNativeWritableMapWrapper" }
        nativeArray.pushMap(map.nativeMap)
    }

    /**
     * A nested array must also wrap a native array, or the require throws before anything is
     * pushed.
     */
    override fun pushArray(array: WritableArrayWrapper) {
        require(array is ReactNativeWritableArrayWrapper) { "Expected ReactNativeWritableArrayWrapper" }
        nativeArray.pushArray(array.nativeArray)
    }

}
