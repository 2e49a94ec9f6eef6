package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

/**
 * Private top-level, so visible only within this file.
 */
private enum class ActionType {
    INCREASE,
    DECREASE,
    PREVIEW,
}
