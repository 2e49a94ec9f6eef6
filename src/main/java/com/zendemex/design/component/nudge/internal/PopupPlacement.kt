/*
 * Lists the four sides where a popup can be placed.
 */
package com.zendemex.design.component.nudge.internal

internal enum class PopupPlacement {
    Top, Bottom, Left, Right,
}
