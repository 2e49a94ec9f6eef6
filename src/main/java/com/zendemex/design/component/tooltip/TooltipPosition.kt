package com.zendemex.design.component.tooltip

/**
 * Where a tooltip sits around its anchor. [Dynamic] picks the first of [positionPriority] that
 * fits in the window.
 */
enum class TooltipPosition {
    Top, Bottom, Left, Right, Start, End, TopStart, TopEnd, TopCenter, BottomCenter, Dynamic;

    companion object {
        /** The order in which Dynamic tries the positions. */
        val positionPriority: List<TooltipPosition> =
            listOf(Top, Bottom, TopCenter, BottomCenter, TopStart, TopEnd, Start, End, Left, Right)
    }
}
