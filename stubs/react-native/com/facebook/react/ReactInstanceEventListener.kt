// Stand-in for the React Native SDK, which Maven Central does not serve: told when a React instance is ready.
package com.facebook.react

import com.facebook.react.bridge.ReactContext

/**
 * Receives the React context once it is initialized.
 */
interface ReactInstanceEventListener {
    fun onReactContextInitialized(context: ReactContext)
}
