package com.zendemex.design.component.selector

/**
 * Test tags of a selector; option tags carry the option's index.
 */
data class SelectorTestTags(val root: String = "ZEST_SELECTOR") {
    fun getSelectorItemTag(index: Int): String = "${root}_ITEM_$index"
    fun getSelectorItemLabelTag(index: Int): String = "${root}_ITEM_LABEL_$index"
}
