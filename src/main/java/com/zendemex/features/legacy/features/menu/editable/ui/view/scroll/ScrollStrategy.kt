package com.zendemex.features.legacy.features.menu.editable.ui.view.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * A way of scrolling the editable week's list somewhere.
 */
fun interface ScrollStrategy {
    operator fun invoke(recyclerView: RecyclerView)
}
