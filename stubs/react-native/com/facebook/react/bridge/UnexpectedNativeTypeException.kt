// Stand-in for the React Native SDK, which Maven Central does not serve: thrown when a bridge value has another type than the one read.
package com.facebook.react.bridge

/**
 * A typed getter found a value of another JavaScript type.
 */
class UnexpectedNativeTypeException(key: String, expected: String, found: Any?) :
    RuntimeException("Value for $key is not a $expected: $found")
