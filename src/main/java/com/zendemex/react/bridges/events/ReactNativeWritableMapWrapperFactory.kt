/*
 * Gives out wrappers over fresh React Native WritableNativeMap and WritableNativeArray objects.
 */
package com.zendemex.react.bridges.events

import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import javax.inject.Inject

/**
 * Wrappers backed by the bridge's native map and array.
 */
class ReactNativeWritableMapWrapperFactory @Inject constructor() : WritableMapWrapperFactory {
    /**
     * Each call creates a new native map, so wrappers are never shared.
     */
    override fun createMap(): WritableMapWrapper = AndroidDeviceReactNativeWritableMapWrapper(WritableNativeMap())

    override fun createArray(): WritableArrayWrapper = ReactNativeWritableArrayWrapper(WritableNativeArray())
}
