package com.zendemex.features.legacy.features.helloshare.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A value handed to the view once: the first [consume] gets it, later ones (a re-render of the same
 * state after a rotation, say) don't.
 */
class SingleEvent<out T>(private val content: T) {

    private val consumed = AtomicBoolean(false)

    fun consume(block: (T) -> Unit) {
        if (consumed.compareAndSet(false, true)) block(content)
    }
}
