// Stand-in for the React Native SDK, which Maven Central does not serve: a module of native methods that JavaScript calls by its name.
package com.facebook.react.bridge

/**
 * A native module; JavaScript finds it by [getName].
 */
interface NativeModule {
    fun getName(): String

    /**
     * Called when the React instance that owns the module is torn down.
     */
    fun invalidate()
}
