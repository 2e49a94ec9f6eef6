// Stand-in for the React Native SDK, which Maven Central does not serve: an Application that owns
// a React Native host.
package com.facebook.react

/**
 * Implemented by an Application that holds the app-wide [ReactNativeHost].
 */
interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}
