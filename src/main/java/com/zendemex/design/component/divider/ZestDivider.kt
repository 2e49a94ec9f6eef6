/*
 * Draws a divider as a box one small outline thick along the chosen axis, filled with the given
 * colour.
 */
package com.zendemex.design.component.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestOutline

/**
 * A thin line that separates content, across the width ([Style.HORIZONTAL]) or the height.
 */
@Composable
fun ZestDivider(
    modifier: Modifier = Modifier,
    style: Style = Style.HORIZONTAL,
    color: Color = ZestColor.Functional.neutral300,
) {
    // A horizontal divider fills the width and is one outline high. A vertical divider fills the
    // height, so its length comes from the parent's height.
    val line = when (style) {
        Style.HORIZONTAL -> Modifier.fillMaxWidth().height(ZestOutline.small)
        Style.VERTICAL -> Modifier.fillMaxHeight().width(ZestOutline.small)
    }
    // The caller's modifier is applied first, so its padding or size takes effect before the
    // line's sizing. Background comes last, so it paints only the line's own box.
    Box(modifier = modifier.then(line).background(color))
}
