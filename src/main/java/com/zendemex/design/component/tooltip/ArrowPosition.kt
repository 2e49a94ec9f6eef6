package com.zendemex.design.component.tooltip

/**
 * Which end of a tooltip bubble its arrow sits at, pointing back to the anchor; the bubble lines
 * up with the anchor on that side.
 */
enum class ArrowPosition {
    Start,
    End,
}
