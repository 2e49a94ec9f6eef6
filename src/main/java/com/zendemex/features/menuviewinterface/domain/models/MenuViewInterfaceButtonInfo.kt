package com.zendemex.features.menuviewinterface.domain.models

/**
 * Whether a week's header offers to change its meals (from the menu overview).
 */
sealed class MenuViewInterfaceButtonInfo {
    data class ChangeMeals(val weekId: String) : MenuViewInterfaceButtonInfo()
    object None : MenuViewInterfaceButtonInfo()
}
