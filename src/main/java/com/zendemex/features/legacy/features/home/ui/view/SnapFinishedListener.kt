package com.zendemex.features.legacy.features.home.ui.view

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Emits how far, in percent, a horizontal list has been scrolled each time a scroll comes to rest.
 */
class SnapFinishedListener(
    private val emitter: ObservableEmitter<Int>,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
        val percentage = if (range <= 0) 100 else recyclerView.computeHorizontalScrollOffset() * 100 / range
        emitter.onNext(percentage)
    }
}
