/*
 * Holds a scroll position pair whose x value is private, and EMPTY at zero seeds the helper's
 * stream.
 */
package com.zendemex.raf.component.api.model

data class ScrollEvent(private val scrollX: Int, val scrollY: Int) {
    companion object {
        val EMPTY = ScrollEvent(0, 0)
    }
}
