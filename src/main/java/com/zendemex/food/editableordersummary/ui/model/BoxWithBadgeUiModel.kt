package com.zendemex.food.editableordersummary.ui.model

/** A box icon carrying the number of selected items. */
data class BoxWithBadgeUiModel(
    val count: Int,
    val iconStyle: IconStyle,
    val accessibility: String,
) {
    /** DEFAULT: outlined box; ALTERNATIVE: filled box, for toolbars with their own background. */
    enum class IconStyle { DEFAULT, ALTERNATIVE }
}
