package com.zendemex.design.component.dropdown

/**
 * One option of a [ZestDropdownMenu]: the [label] it shows and the [value] the screen gets back
 * when it is picked. Two items are the same option when label and value match.
 */
data class DropdownItem(
    val label: String,
    val value: Any,
)
