/*
 * Gives the badge's two sizes, each with its start delay in milliseconds.
 */
package com.zendemex.food.editableordersummary.ui.view.animation

internal sealed class BadgeState(val delay: Int) {
    data object Start : BadgeState(600)
    data object End : BadgeState(0)

    companion object
}
