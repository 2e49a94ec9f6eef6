package com.zendemex.design.component.accordion

/**
 * Which side of a [ZestAccordion] header its chevron sits on.
 */
enum class ChevronPosition {
    Left,
    Right,
}
