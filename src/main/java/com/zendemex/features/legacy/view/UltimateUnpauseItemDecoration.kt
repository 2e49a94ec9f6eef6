package com.zendemex.features.legacy.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.sharedui.view.SpaceItemDecoration

/**
 * When [useSystemOffset] is false, the item at [BANNER_POSITION] gets no spacing;
 * all other items get the spacing of [SpaceItemDecoration].
 */
class UltimateUnpauseItemDecoration(
    space: Int,
    var useSystemOffset: Boolean
) : SpaceItemDecoration(space) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Uses the layout position, so the banner is the first adapter item, not the first visible
        // child.
        val isBanner: Boolean = parent.getChildLayoutPosition(view) == BANNER_POSITION
        // Skipping super leaves outRect as RecyclerView passed it, cleared to zero, so the banner
        // gets no spacing.
        if (useSystemOffset || !isBanner) super.getItemOffsets(outRect, view, parent, state)
    }

    companion object {

        private const val BANNER_POSITION = 0
    }
}
