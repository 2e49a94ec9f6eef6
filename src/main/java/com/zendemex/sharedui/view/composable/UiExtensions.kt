/*
 * Compose helpers: one applies one of two modifier chains depending on the device SDK level, the
 * other builds a snap position at a fraction of the usable layout.
 */
package com.zendemex.sharedui.view.composable

import android.os.Build
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.ui.Modifier

fun Modifier.onSdkAtLeast(
    sdkLevel: Int,
    fallback: Modifier.() -> Modifier = { this },
    block: Modifier.() -> Modifier
): Modifier = if (Build.VERSION.SDK_INT >= sdkLevel) block() else fallback()

fun snapPositionByOffset(offset: Float): SnapPosition {
    return object : SnapPosition {
        override fun position(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int
        ): Int {
            // The fraction is taken of the layout minus both paddings, then half the item is
            // subtracted to center it there; e.g. layout 1000, no padding, offset 0.5, item 200
            // gives 500 - 100 = 400.
            return ((layoutSize - beforeContentPadding - afterContentPadding) * offset).toInt() - itemSize / 2
        }
    }
}
