package com.galtezo

/**
 * Told when React Native has started; see BridgeManager.startReactNative.
 */
fun interface InitializedCallback {
    fun invoke(initialized: Boolean)
}
