package com.zendemex.features.legacy.view

/**
 * A tooltip's text, whether it points at its anchor with an arrow, and on which side of it it sits.
 */
data class TooltipUiModel(
    val message: String,
    val showArrow: Boolean,
    val placement: TooltipPlacement,
) {
    enum class TooltipPlacement { ABOVE, BELOW }
}
