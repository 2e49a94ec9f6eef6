/*
 * Scrolls a RecyclerView smoothly to one adapter position, first jumping without animation to
 * within a few items of it so the animated part stays short. The work is posted with a delay and
 * any running scroll is stopped first. Nothing happens for a negative position, a missing context,
 * or a layout manager that is not a LinearLayoutManager.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.view.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.util.smoothscroll.SnapItemLinearSmoothScroller
import timber.log.Timber
import kotlin.math.abs

data class SmoothScrollStrategy(
    private val position: Int,
    private val offset: Int = 0
) : ScrollStrategy {

    companion object {
        /**
         * Milliseconds to wait before scrolling, followed by the item distance at or beyond which
         * the instant jump is made.
         */
        private const val DELAY = 500L
        private const val SCROLL_THRESHOLD = 4
    }

    override fun invoke(recyclerView: RecyclerView) {
        if (position < 0) {
            Timber.e("Failed to smooth scroll to position = $position")
            return
        }
        recyclerView.postDelayed({
            val context = recyclerView.context ?: return@postDelayed
            val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@postDelayed
            recyclerView.stopScroll()
            shortSmoothScrollToPosition(linearLayoutManager, context)
        }, DELAY)
    }

    private fun shortSmoothScrollToPosition(layoutManager: LinearLayoutManager, context: Context) {
        val currentVisiblePosition = findCurrentVisiblePosition(layoutManager)
        // Already at the target, so neither the jump nor the animation starts.
        if (currentVisiblePosition == position) return
        moveCloseToPositionWithoutAnimation(layoutManager, currentVisiblePosition)
        startSmoothScroll(layoutManager, context)
    }

    private fun findCurrentVisiblePosition(layoutManager: LinearLayoutManager) =
        layoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager.findFirstVisibleItemPosition()

    private fun moveCloseToPositionWithoutAnimation(layoutManager: LinearLayoutManager, currentVisiblePosition: Int) {
        // Example: target 20 seen from item 3 gives a difference of -17, so the view jumps to item
        // 16 and animates the last four items. From item 30 it jumps to 24. A difference under
        // four skips the jump.
        val difference = currentVisiblePosition - position
        if (abs(difference) < SCROLL_THRESHOLD) return
        val treshold = if (difference < 0) -SCROLL_THRESHOLD else SCROLL_THRESHOLD
        layoutManager.scrollToPosition(position + treshold)
    }

    private fun startSmoothScroll(layoutManager: LinearLayoutManager, context: Context) {
        // Deferred to the next animation frame so the smooth scroll begins after the jump
        // requested above, with the offset passed on to the snapping scroller.
        layoutManager.postOnAnimation {
            SnapItemLinearSmoothScroller(context, offset).apply {
                targetPosition = this@SmoothScrollStrategy.position
            }.run { layoutManager.startSmoothScroll(this) }
        }
    }
}
