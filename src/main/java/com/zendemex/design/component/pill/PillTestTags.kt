package com.zendemex.design.component.pill

/**
 * Test tags of a pill and its close button.
 */
data class PillTestTags(
    val root: String = "ZEST_PILL",
    val closeButton: String = "ZEST_PILL_CLOSE_BUTTON",
)
