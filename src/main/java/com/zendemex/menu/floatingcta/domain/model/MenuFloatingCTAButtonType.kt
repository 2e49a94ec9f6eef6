/*
 * Sealed set of states for the menu's floating call-to-action button, each carrying the count or
 * flag its label needs.
 */
package com.zendemex.menu.floatingcta.domain.model

sealed class MenuFloatingCTAButtonType {
    data class SelectNumberOfMeals(val numberOfRemainingMeals: Int) : MenuFloatingCTAButtonType()

    data object NoSelectionChanges : MenuFloatingCTAButtonType()

    data class ConfirmOrder(val isMealSelection: Boolean) : MenuFloatingCTAButtonType()

    data object Hidden : MenuFloatingCTAButtonType()
}
