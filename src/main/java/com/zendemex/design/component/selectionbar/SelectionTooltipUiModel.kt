package com.zendemex.design.component.selectionbar

/**
 * A tooltip over a selection bar: its [text] and which side it points from. [EMPTY] shows none.
 */
data class SelectionTooltipUiModel(
    val text: String,
    val alignment: TooltipAlignment = TooltipAlignment.RIGHT,
) {
    /** The side of the bar the tooltip lines up with. */
    enum class TooltipAlignment { LEFT, RIGHT }

    val isVisible: Boolean get() = text.isNotEmpty()

    /** The tooltip text, as some screens read it. */
    val message: String get() = text

    /** The tooltip side, as some screens read it. */
    val tooltipAlignment: TooltipAlignment get() = alignment

    companion object {
        val EMPTY = SelectionTooltipUiModel(text = "")
    }
}
