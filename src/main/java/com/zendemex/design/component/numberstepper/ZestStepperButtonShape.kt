/*
 * Builds the outline of a stepper button whose rounded corners sit only on its outer side, left or
 * right. The base CornerBasedShape gets per-corner sizes from getCornerSize, converts them to
 * pixels and passes them to createOutline. That method draws a rounded rectangle one and a half
 * times the button's width, running past one edge of the bounds. getClipShape gives a separate
 * in-bounds shape with the same outer rounding.
 */
package com.zendemex.design.component.numberstepper

import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class ZestStepperButtonShape(
    private val position: Position,
    private val cornerSize: Dp,
) : CornerBasedShape(
    topStart = getCornerSize(Corner.TopLeft, position, CornerSize(cornerSize)),
    topEnd = getCornerSize(Corner.TopRight, position, CornerSize(cornerSize)),
    bottomEnd = getCornerSize(Corner.BottomRight, position, CornerSize(cornerSize)),
    bottomStart = getCornerSize(Corner.BottomLeft, position, CornerSize(cornerSize)),
) {

    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection,
    ): Outline {
        // If every corner resolves to zero, for example with a corner size of 0.dp, the plain
        // bounds are returned with no widened path.
        val sum = topStart + topEnd + bottomEnd + bottomStart
        if (sum == 0f) return Outline.Rectangle(rect = size.toRect())

        // This is how far the rectangle reaches past the bounds: 20 for a width of 40.
        val shiftOffset = size.width / 2
        return Outline.Generic(
            Path().apply {
                when (position) {
                    // For width 40 the rectangle spans -20 to 40 and is then shifted right by 20
                    // to span 0 to 60. The rounded start corners land on the left edge, and the
                    // square side runs past the right edge. Start corners go on the left whatever
                    // the layout direction.
                    Position.Left -> {
                        addRoundRect(
                            RoundRect(
                                rect = Rect(
                                    topLeft = Offset(-shiftOffset, 0f),
                                    bottomRight = Offset(size.width, size.height)
                                ),
                                topLeft = CornerRadius(topStart, topStart),
                                topRight = CornerRadius(topEnd, topEnd),
                                bottomRight = CornerRadius(bottomEnd, bottomEnd),
                                bottomLeft = CornerRadius(bottomStart, bottomStart)
                            )
                        )
                        translate(offset = Offset(shiftOffset, 0f))
                    }

                    // The rectangle stays at -20 to 40 for width 40, so the rounded end corners
                    // sit on the right edge. Both start radii, which arrive as zero, are reduced
                    // by the shift.
                    Position.Right -> {
                        val rect = Rect(
                            topLeft = Offset(-shiftOffset, 0f),
                            bottomRight = Offset(size.width, size.height)
                        )
                        val adjustedTopStart = topStart - shiftOffset
                        val adjustedBottomStart = bottomStart - shiftOffset
                        addRoundRect(
                            RoundRect(
                                rect = rect,
                                topLeft = CornerRadius(adjustedTopStart, adjustedTopStart),
                                topRight = CornerRadius(topEnd, topEnd),
                                bottomRight = CornerRadius(bottomEnd, bottomEnd),
                                bottomLeft = CornerRadius(adjustedBottomStart, adjustedBottomStart)
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Builds a fresh shape from the stored position and corner size, so the corner sizes passed in
     * are not used.
     */
    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize
    ) = ZestStepperButtonShape(position, cornerSize)

    companion object {
        // Rounds only the outer corners by cornerRadius within the bounds; absolute left and right
        // keep layout direction from flipping it.
        fun getClipShape(position: Position, cornerRadius: Dp): Shape = when (position) {
            Position.Left -> AbsoluteRoundedCornerShape(
                topLeft = cornerRadius,
                bottomLeft = cornerRadius
            )

            Position.Right -> AbsoluteRoundedCornerShape(
                topRight = cornerRadius,
                bottomRight = cornerRadius
            )
        }
    }
}
