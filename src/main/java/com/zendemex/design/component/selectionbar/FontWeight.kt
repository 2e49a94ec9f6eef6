package com.zendemex.design.component.selectionbar

/**
 * The weight of the selection bar's subtitle text.
 */
enum class FontWeight {
    NORMAL,
    BOLD,
}
