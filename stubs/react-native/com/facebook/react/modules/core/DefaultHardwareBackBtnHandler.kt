// Stand-in for the React Native SDK, which Maven Central does not serve: what runs when JavaScript leaves a back press to native code.
package com.facebook.react.modules.core

/**
 * Called when the JavaScript side does not handle a hardware back press.
 */
fun interface DefaultHardwareBackBtnHandler {
    fun invokeDefaultOnBackPressed()
}
