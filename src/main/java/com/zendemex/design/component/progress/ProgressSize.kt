package com.zendemex.design.component.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spinner sizes: the diameter and the stroke width. The lower-case names name the same sizes.
 */
enum class ProgressSize(val diameter: Dp, val strokeWidth: Dp) {
    ExtraSmall(diameter = 16.dp, strokeWidth = 2.dp),
    Small(diameter = 24.dp, strokeWidth = 2.dp),
    Medium(diameter = 40.dp, strokeWidth = 3.dp),
    Large(diameter = 56.dp, strokeWidth = 4.dp);

    companion object {
        val extraSmall = ExtraSmall
        val small = Small
        val medium = Medium
        val large = Large
    }
}
