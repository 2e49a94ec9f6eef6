package com.zendemex.design.component.toolbar

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor

/**
 * The colours of a toolbar: its surface, its title and icons, and its subtitle.
 */
data class ZestToolbarColors(
    val backgroundColor: Color,
    val contentColor: Color = ZestColor.Functional.neutral800,
    val subtitleColor: Color = contentColor,
) {
    object Presets {
        val primary = ZestToolbarColors(
            backgroundColor = ZestColor.Functional.neutral100,
            contentColor = ZestColor.Functional.neutral800,
            subtitleColor = ZestColor.Functional.neutral600,
        )
    }
}
