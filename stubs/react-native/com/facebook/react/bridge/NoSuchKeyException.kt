// Stand-in for the React Native SDK, which Maven Central does not serve: thrown when a bridge map has no value under a key.
package com.facebook.react.bridge

/**
 * A typed getter asked for a key the map does not hold.
 */
class NoSuchKeyException(key: String) : RuntimeException("No such key: $key")
