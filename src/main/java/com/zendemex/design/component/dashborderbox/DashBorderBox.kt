package com.zendemex.design.component.dashborderbox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline

/**
 * Simple container to draw a dashed border around the given [content]. Same as the [Surface], but
 * [DashBorderBox] draws a dashed rounded rectangle behind your content.
 *
 * @param color The background color of the surface.
 * @param strokeColor The color used for the border stroke.
 * @param strokeWidth Size of the line
 * @param cornerRadius The size of the corner radius of the surface and of the dashed rectangle.
 */
@Composable
fun DashBorderBox(
    modifier: Modifier = Modifier,
    color: Color = ZestColor.Functional.transparent,
    strokeColor: Color = ZestColor.Functional.neutral500,
    strokeWidth: Dp = ZestOutline.small,
    cornerRadius: Dp = ZestCornerRadius.small,
    content: @Composable () -> Unit,
) {
    // Converted once, so the drawn outline uses the same radius as the Surface shape.
    val cornerRadiusInPx = with(LocalDensity.current) { cornerRadius.toPx() }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        color = color,
    ) {
        val stroke = with(LocalDensity.current) {
            Stroke(
                width = strokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f), 0f),
            )
        }

        // fillMaxSize makes the dashed outline follow the Surface size, not just the content size.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // The stroke is centred on the box edge, so about half its width can fall
                    // outside the rounded bounds.
                    drawRoundRect(
                        brush = SolidColor(strokeColor),
                        cornerRadius = CornerRadius(cornerRadiusInPx),
                        style = stroke,
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
