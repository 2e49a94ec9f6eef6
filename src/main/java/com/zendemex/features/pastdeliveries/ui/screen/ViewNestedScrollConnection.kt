/*
 * Lets a scrollable list report scrolling without changing it. Returning Offset.Zero from
 * onPreScroll leaves the whole scroll to the list.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/** Tells [isListScrolled] each time the user scrolls the list; consumes nothing. */
class ViewNestedScrollConnection(private val isListScrolled: () -> Unit) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Only the user's own drags with a nonzero delta count.
        if (source == NestedScrollSource.UserInput && available != Offset.Zero) isListScrolled()
        return Offset.Zero
    }
}
