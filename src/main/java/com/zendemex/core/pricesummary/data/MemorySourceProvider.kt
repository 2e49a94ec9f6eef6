/*
 * Contract for a keyed in-memory store, where get returns null on a miss.
 */
package com.zendemex.core.pricesummary.data

internal interface MemorySourceProvider<I, O> {
    fun get(request: I): O?
    fun set(request: I, value: O)
    fun clear()
}
