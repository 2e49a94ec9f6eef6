/*
 * Adapts a React Native WritableNativeMap to the WritableMapWrapper interface by passing each put
 * straight to the native map.
 */
package com.zendemex.react.bridges.events

import com.facebook.react.bridge.WritableNativeMap

class AndroidDeviceReactNativeWritableMapWrapper(internal val nativeMap : WritableNativeMap) : WritableMapWrapper {

    override fun putString(key: String, value: String) {
        nativeMap.putString(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
        nativeMap.putBoolean(key, value)
    }

    override fun putInt(key: String, value: Int) {
        nativeMap.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        nativeMap.putLong(key, value)
    }

    override fun putDouble(key: String, value: Double) {
        nativeMap.putDouble(key, value)
    }

    override fun putNull(key: String) {
        nativeMap.putNull(key)
    }

    /**
     * Nesting works only between native-backed wrappers. Another WritableMapWrapper implementation
     * fails the require with an IllegalArgumentException, because its underlying native map is
     * needed.
     */
    override fun putMap(key: String, map: WritableMapWrapper) {
        require(map is AndroidDeviceReactNativeWritableMapWrapper) { "Expected ReactNativeWritableMapWrapper" }
        nativeMap.putMap(key, map.nativeMap)
    }

    /**
     * An array must likewise be a ReactNativeWritableArrayWrapper, or the require throws.
     */
    override fun putArray(key: String, array: WritableArrayWrapper) {
        require(array is ReactNativeWritableArrayWrapper) { "Expected ReactNativeWritableArrayWrapper" }
        nativeMap.putArray(key, array.nativeArray)
    }

    /**
     * This exposes the same map as the internal property to callers outside the module.
     */
    fun getNativeMap(): WritableNativeMap = nativeMap

}
