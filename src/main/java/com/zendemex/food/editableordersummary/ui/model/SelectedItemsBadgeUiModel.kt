package com.zendemex.food.editableordersummary.ui.model

/**
 * The cart badge of a week: how many items are selected, how the badge looks (active, the
 * single-week style, or disabled) and what a screen reader says.
 */
data class SelectedItemsBadgeUiModel(
    val weekId: String,
    val selectedItemsCount: Int,
    val viewType: ViewType,
    val iconStyle: BoxWithBadgeUiModel.IconStyle = BoxWithBadgeUiModel.IconStyle.DEFAULT,
    val accessibilityCopy: String = "",
    val testTag: String = "",
) {
    /** [alpha] is how opaque the badge is drawn. */
    enum class ViewType(val alpha: Float) {
        ACTIVE(1f),
        NWD(1f),
        DISABLED(0.4f),
    }

    companion object {
        val EMPTY = SelectedItemsBadgeUiModel(
            weekId = "",
            selectedItemsCount = 0,
            viewType = ViewType.DISABLED,
        )
    }
}
