package com.zendemex.design.component.button

/**
 * Test tags of a button: its container ([buttonTag]) and its text.
 */
data class ButtonTestTags(
    val buttonTag: String = "ZEST_BUTTON",
    val text: String = "${buttonTag}_TEXT",
)
