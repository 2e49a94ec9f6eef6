package com.zendemex.core.productfooter.api.editable.domain.model

/**
 * How the add button of an unselected product looks: a text button, a filled text button or a
 * plus icon (tiles).
 */
enum class AddCtaType {
    TEXT,
    FILLED_TEXT,
    ICON,
}
