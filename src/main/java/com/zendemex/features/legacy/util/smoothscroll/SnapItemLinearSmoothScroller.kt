package com.zendemex.features.legacy.util.smoothscroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smoothly scrolls a list until the target item's top sits [offset] pixels below the list's top,
 * whichever way the list has to move.
 */
class SnapItemLinearSmoothScroller(
    context: Context,
    private val offset: Int = 0,
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
}
