package com.zendemex.core.stickybutton.domain.model

/**
 * A scroll of a list that shows the reactivation plan on top: the plan item's measured height (0
 * until laid out), the first visible item and how far that item is scrolled out.
 */
data class ReactivationScroll(
    val reactivationPlanHeight: Float,
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int,
) {
    /**
     * How much of the reactivation plan item is still on screen, from 1 (all of it) to 0 (none, or
     * not laid out yet).
     */
    val visiblePlanFraction: Float
        get() = when {
            firstVisibleItemIndex > 0 || reactivationPlanHeight <= 0f -> 0f
            else -> ((reactivationPlanHeight - firstVisibleItemScrollOffset) / reactivationPlanHeight).coerceIn(0f, 1f)
        }
}
