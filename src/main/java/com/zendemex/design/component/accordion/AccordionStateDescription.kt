package com.zendemex.design.component.accordion

/**
 * What accessibility services say about an accordion section: [expanded] while it is open and
 * [collapsed] while it is closed. Given positionally, the expanded text comes first; screens also
 * name the pair expandedDescription/collapsedDescription, expandedLabel/collapsedLabel and
 * expand/collapse.
 */
class AccordionStateDescription(
    expanded: String? = null,
    collapsed: String? = null,
    expandedDescription: String? = null,
    collapsedDescription: String? = null,
    expandedLabel: String? = null,
    collapsedLabel: String? = null,
    expand: String? = null,
    collapse: String? = null,
) {
    val expanded: String = expanded ?: expandedDescription ?: expandedLabel ?: expand.orEmpty()
    val collapsed: String = collapsed ?: collapsedDescription ?: collapsedLabel ?: collapse.orEmpty()

    /** The text for a section in the given state. */
    fun describe(isExpanded: Boolean): String = if (isExpanded) expanded else collapsed
}
