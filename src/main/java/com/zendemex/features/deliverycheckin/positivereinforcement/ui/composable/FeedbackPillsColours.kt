package com.zendemex.features.deliverycheckin.positivereinforcement.ui.composable

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor

/** The colours of a feedback pill, picked or not. */
internal enum class FeedbackPillsColours(val background: Color, val foreground: Color) {
    SELECTED(ZestColor.Functional.neutral800, ZestColor.Functional.neutral100),
    UNSELECTED(ZestColor.Functional.neutral100, ZestColor.Functional.neutral800),
}
