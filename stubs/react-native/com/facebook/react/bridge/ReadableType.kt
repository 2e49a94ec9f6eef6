// Stand-in for the React Native SDK, which Maven Central does not serve: the kinds of value a bridge map or array holds.
package com.facebook.react.bridge

/**
 * Type of one value in a [ReadableMap] or [ReadableArray], as JavaScript sees it.
 */
enum class ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
