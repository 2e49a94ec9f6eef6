/*
 * Holds the four colours of a feedback bar button and gives them value semantics by hand. Two
 * instances are equal when all four colours match, and the hash and the text form are built from
 * the same four fields.
 */
package com.zendemex.design.component.feedbackbar

import androidx.compose.ui.graphics.Color

class FeedbackBarButtonColor(
    val backgroundColor: Color,
    val contentColor: Color,
    val borderColor: Color,
    val rippleColor: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackBarButtonColor) return false

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (borderColor != other.borderColor) return false
        if (rippleColor != other.rippleColor) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, with the usual multiply-by-31 step, so
     * equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + rippleColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedbackBarButtonColor(" +
            "backgroundColor=$backgroundColor, " +
            "contentColor=$contentColor, " +
            "borderColor=$borderColor, " +
            "rippleColor=$rippleColor)"
    }
}
