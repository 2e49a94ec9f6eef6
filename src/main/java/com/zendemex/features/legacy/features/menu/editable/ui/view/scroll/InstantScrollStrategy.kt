package com.zendemex.features.legacy.features.menu.editable.ui.view.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps (without animation) to [position], [offset] pixels below the top of the list.
 */
data class InstantScrollStrategy(
    private val position: Int,
    private val offset: Int = 0,
) : ScrollStrategy {

    override fun invoke(recyclerView: RecyclerView) {
        if (position < 0) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, offset)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    companion object {
        fun toTop(): InstantScrollStrategy = InstantScrollStrategy(position = 0)
    }
}
