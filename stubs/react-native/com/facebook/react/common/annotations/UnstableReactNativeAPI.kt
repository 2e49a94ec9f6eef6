// Stand-in for the React Native SDK, which Maven Central does not serve: marks APIs that may change between releases.
package com.facebook.react.common.annotations

/**
 * Marks React Native API that is not yet stable.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class UnstableReactNativeAPI
