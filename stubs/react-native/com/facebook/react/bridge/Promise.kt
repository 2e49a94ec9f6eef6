// Stand-in for the React Native SDK, which Maven Central does not serve: the JavaScript promise a native method settles.
package com.facebook.react.bridge

/**
 * Handed to a native method as its last argument; settling it answers the JavaScript caller.
 */
interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String?, message: String?)
    fun reject(code: String?, message: String?, throwable: Throwable?)
}
