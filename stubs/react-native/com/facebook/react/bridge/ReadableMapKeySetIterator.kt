// Stand-in for the React Native SDK, which Maven Central does not serve: walks the keys of a [ReadableMap].
package com.facebook.react.bridge

/**
 * Iterates the keys of a bridge map in insertion order.
 */
interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean
    fun nextKey(): String
}
