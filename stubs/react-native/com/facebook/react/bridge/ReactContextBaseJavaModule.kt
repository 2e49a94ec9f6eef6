// Stand-in for the React Native SDK, which Maven Central does not serve: native module bound to the React context that created it.
package com.facebook.react.bridge

/**
 * Native module that keeps the [ReactApplicationContext] it was created for.
 */
abstract class ReactContextBaseJavaModule(
    private val context: ReactApplicationContext,
) : BaseJavaModule() {

    protected val reactApplicationContext: ReactApplicationContext
        get() = context
}
