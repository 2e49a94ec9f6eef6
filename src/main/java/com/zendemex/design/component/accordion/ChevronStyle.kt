package com.zendemex.design.component.accordion

/**
 * How a [ZestAccordion] draws the chevron of its headers: a white chevron on a [Filled] round
 * badge, or the bare [Outlined] stroke.
 */
enum class ChevronStyle {
    Filled,
    Outlined,
}
