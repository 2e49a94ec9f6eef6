/*
 * Reports the last visible list position to a callback, but only when a RecyclerView comes to rest
 * in the idle state. Per-frame scroll deltas are ignored, so each fling or drag sends at most one
 * Stopped state.
 */
package com.zendemex.features.legacy.features.menu.editable.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.menu.editable.ui.model.MenuScrollState

class MyMenuOnScrollListener(private val onScroll: (MenuScrollState) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Left empty on purpose: reporting happens only once scrolling settles.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // no operation
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                getLastVisiblePosition(recyclerView)?.let {
                    onScroll(MenuScrollState.Stopped(it))
                }
            }
        }
    }

    private fun getLastVisiblePosition(recyclerView: RecyclerView): Int? {
        // A layout manager that is not a LinearLayoutManager, or no layout manager at all, yields
        // null, and then no event is sent.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val position = layoutManager?.findLastVisibleItemPosition()
        // NO_POSITION, for example for an empty list, is turned into null so that the callback
        // never receives -1.
        if (position == RecyclerView.NO_POSITION) return null
        return position
    }
}
