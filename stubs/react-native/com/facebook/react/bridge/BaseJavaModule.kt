// Stand-in for the React Native SDK, which Maven Central does not serve: base of native modules written in Java or Kotlin.
package com.facebook.react.bridge

/**
 * Keeps whether the module was invalidated, so late calls can tell the instance is gone.
 */
abstract class BaseJavaModule : NativeModule {

    @Volatile
    var isInvalidated: Boolean = false
        private set

    override fun invalidate() {
        isInvalidated = true
    }
}
