// Stand-in for the React Native SDK, which Maven Central does not serve: the autolinked package
// list, which the real build generates from the app's React Native libraries.
package com.facebook.react

import com.nordevel.NordeVelPackage

/**
 * Packages found by autolinking for the app: the core package and the app's bundled accessibility
 * library (com.nordevel). The app adds its own packages to this list.
 */
class PackageList(private val reactNativeHost: ReactNativeHost) {
    val packages: ArrayList<ReactPackage>
        get() = arrayListOf(MainReactPackage(), NordeVelPackage())

    /** The host the list was made for. */
    val host: ReactNativeHost get() = reactNativeHost
}
