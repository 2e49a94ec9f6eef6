package com.zendemex.react.bridges.events

/**
 * Creates empty map and array wrappers.
 */
interface WritableMapWrapperFactory {
    fun createMap(): WritableMapWrapper
    fun createArray(): WritableArrayWrapper
}
