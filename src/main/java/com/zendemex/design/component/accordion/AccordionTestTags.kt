package com.zendemex.design.component.accordion

/**
 * Test tags of a [ZestAccordion]: the [root] column, and per section its header and content,
 * numbered by the section's index. parentTestId and parentTestTag are other names for [root].
 */
class AccordionTestTags(
    root: String? = null,
    parentTestId: String? = null,
    parentTestTag: String? = null,
) {
    val root: String = root ?: parentTestId ?: parentTestTag ?: DEFAULT_ROOT

    fun header(index: Int): String = "${root}_HEADER_$index"

    fun content(index: Int): String = "${root}_CONTENT_$index"

    private companion object {
        const val DEFAULT_ROOT = "ZEST_ACCORDION"
    }
}
