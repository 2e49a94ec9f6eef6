package com.zendemex.react.bridges.events

import kotlinx.serialization.KSerializer

/**
 * Turns a serializable value into a map for JavaScript.
 */
interface WritableNativeMapper {
    fun <T> map(input: T, serializer: KSerializer<T>): WritableMapWrapper
}
