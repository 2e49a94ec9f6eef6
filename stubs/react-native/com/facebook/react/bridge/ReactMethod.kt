// Stand-in for the React Native SDK, which Maven Central does not serve: marks a native module method that JavaScript may call.
package com.facebook.react.bridge

/**
 * Native module methods carrying this annotation are exposed to the JavaScript side by name.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactMethod(val isBlockingSynchronousMethod: Boolean = false)
