package com.zendemex.design.component.inputfield

/**
 * Test tags of an input field and its supporting text.
 */
data class InputFieldTestTag(
    val inputField: String = "ZEST_INPUT_FIELD",
    val supportingText: String = "${inputField}_SUPPORTING_TEXT",
)
