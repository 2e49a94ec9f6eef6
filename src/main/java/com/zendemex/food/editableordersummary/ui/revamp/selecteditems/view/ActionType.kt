package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

/**
 * What a tap on a selected add-on's row asks for.
 */
internal enum class ActionType {
    INCREASE,
    DECREASE,
    PREVIEW,
}
