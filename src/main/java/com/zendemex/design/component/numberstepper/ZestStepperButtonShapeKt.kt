/*
 * Keeps the given size for corners on the position's side and gives the rest zero. For Left, both
 * left corners keep the size and both right corners get zero.
 */
package com.zendemex.design.component.numberstepper

import androidx.compose.foundation.shape.CornerSize

internal fun getCornerSize(
    corner: Corner,
    position: Position,
    cornerSize: CornerSize,
): CornerSize = when (corner) {
    Corner.TopLeft, Corner.BottomLeft ->
        when (position) {
            Position.Left -> cornerSize
            Position.Right -> CornerSize(0)
        }

    Corner.TopRight, Corner.BottomRight ->
        when (position) {
            Position.Left -> CornerSize(0)
            Position.Right -> cornerSize
        }
}
