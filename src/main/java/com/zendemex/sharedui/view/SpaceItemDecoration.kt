package com.zendemex.sharedui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spaceVertical] pixels above and [spaceHorizontal] pixels before every item but the first,
 * so items are evenly spaced without space at the list's edges.
 */
open class SpaceItemDecoration(
    private val spaceVertical: Int = 0,
    private val spaceHorizontal: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) return
        outRect.top = spaceVertical
        outRect.left = spaceHorizontal
    }
}
